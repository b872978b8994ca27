/*
 * Shows a full-screen dialog the user cannot cancel, with a CustomCamera preview that starts each
 * time the dialog is shown; the two buttons take or cancel a photo, and results reach the caller's
 * listener.
 */
package com.eldabex.camera;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import com.eldabex.R;

import java.util.Calendar;

/**
 * Full-screen dialog with a CustomCamera preview in lytFrameLayout: fab takes the photo, btnBack
 * cancels. Results go to the listener passed in.
 */
public class ExampleDialogCamera extends Dialog {

    /**
     * Stays null when CustomCamera's constructor throws, which is why the click handlers check it
     * first.
     */
    private CustomCamera camera;

    public ExampleDialogCamera(Context context, CustomCamera.CustomCameraListener cameraListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.customer_camera);
        setCancelable(false);
        try {
            camera = new CustomCamera(context, (FrameLayout) findViewById(R.id.lytFrameLayout), cameraListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (camera != null)
                    camera.cancelCamera();
                // Dismisses even without a camera, so the back button always closes the dialog.
                ExampleDialogCamera.this.dismiss();
            }
        });
        // takePhoto ignores taps while a capture is pending; the file is named by the current time
        // in milliseconds, plus ".jpg".
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Photos go to the app's own Pictures folder, which needs no storage permission.
                if (camera != null)
                    camera.takePhoto(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            Calendar.getInstance().getTimeInMillis() + "");
            }
        });
    }

    @Override
    public void show() {
        super.show();
        try {
            // Opened on every show because CustomCamera releases the camera after each photo.
            camera.startCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
