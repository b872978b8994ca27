/*
 * Shows a full-screen dialog that hosts a CustomCamera preview inside a frame layout, and the back
 * key cannot close it. The constructor inflates the layout and wires the three buttons before it
 * builds the camera, because the camera needs that frame. show() then starts the preview once the
 * dialog is on screen. The back button cancels the camera and closes the dialog, the switch button
 * flips between camera 1 and camera 2, and the shutter saves a photo into the public Pictures
 * folder. Photo results go to the listener the caller passed in.
 */
package com.dravitro.futplayersapp.ui.dialogv2;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.util.camera.CustomCamera;

import java.io.File;
import java.util.Calendar;

public class DialogCamera extends AppCompatDialog {

    private Context context;
    /**
     * Stays null if building it in initCamera threw. The switch and shutter handlers then return
     * early, and the back button only closes the dialog.
     */
    private CustomCamera camera;
    private CustomCamera.CustomCameraListener cameraListener;

    private ImageButton btnBack;
    private FrameLayout lytFrame;
    private FloatingActionButton fab, fabChangeCamera;

    private View.OnClickListener onClickListenerBack = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (camera != null) {
                camera.cancelCamera();
            }
            DialogCamera.this.dismiss();
        }
    };
    private View.OnClickListener onClickListenerCamera = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (camera == null) {
                return;
            }
            // Toggle between camera 1 and camera 2
            if (camera.getSelectedCamera() == 2) {
                camera.setSelectedCamera(1);
            } else {
                camera.setSelectedCamera(2);
            }
            // Restarts the preview after the selection changes.
            camera.startCamera();
        }
    };
    private View.OnClickListener onClickListenerFab = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Builds Pictures/DPOSTR4 under public external storage. mkdir creates only that last
            // folder, its result is not checked, and this runs even when camera is null.
            File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "DPOSTR4" + File.separator);
            path.mkdir();
            if (camera == null) {
                return;
            }
            // The file name passed is the current time in milliseconds as text; no extension is
            // added here.
            camera.takePhoto(path, Calendar.getInstance().getTimeInMillis() + "");
        }
    };

    public DialogCamera(Context context, CustomCamera.CustomCameraListener cameraListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.customer_camera);
        // Neither the back key nor a tap outside closes the dialog; only btnBack does.
        setCancelable(false);
        this.context = context;
        this.cameraListener = cameraListener;
        // initComponent must run first: initCamera hands lytFrame to CustomCamera, and lytFrame is
        // null until it has been found.
        initComponent();
        initCamera();
    }

    private void initCamera() {
        try {
            camera = new CustomCamera(context, lytFrame, cameraListener);
            // Starts on camera 1, and the switch button toggles from there.
            camera.setSelectedCamera(1);
            camera.setImageSizeScale(-1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initComponent() {
        btnBack = findViewById(R.id.btnBack);
        lytFrame = findViewById(R.id.lytFrameLayout);
        fab = findViewById(R.id.fab);
        fabChangeCamera = findViewById(R.id.camera);
        btnBack.setOnClickListener(onClickListenerBack);
        fab.setOnClickListener(onClickListenerFab);
        fabChangeCamera.setOnClickListener(onClickListenerCamera);
    }

    @Override
    public void show() {
        super.show();
        try {
            // The preview starts only once the dialog is shown. Any exception is printed and the
            // dialog stays open.
            camera.startCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
