/*
 * Hosts a CustomCamera in an Activity and ties it to the lifecycle: the camera is released in
 * onStop and reopened in onRestart, while two flags keep that release from ending the screen and
 * keep a screen that already has a result from cancelling a second time.
 */
package com.eldabex.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import com.eldabex.R;

import java.io.File;
import java.util.Calendar;

/**
 * Screen form of ExampleDialogCamera. It finishes with RESULT_OK and the photo File in the
 * "filePhoto" extra, or with RESULT_CANCELED.
 */
public class ExampleActivityCamera extends Activity {

    private CustomCamera camera;

    /**
     * True once a result is set; onStop then leaves the camera alone.
     */
    private boolean cameraFinished;
    // Set while the camera is let go in onStop; onRestart opens it again.
    private boolean stopped;

    private CustomCamera.CustomCameraListener cameraListener = new CustomCamera.CustomCameraListener() {
        @Override
        public void onPhotoTaked(File filePhoto) {
            cameraFinished = true;
            // File is Serializable, so it travels in the extra as it is.
            setResult(RESULT_OK, new Intent().putExtra("filePhoto", filePhoto));
            finish();
        }

        @Override
        public void onPhotoCanceled() {
            // Ignore the cancel that onStop itself triggers, so the activity stays alive to reopen
            // the camera.
            if (stopped)
                return;
            cameraFinished = true;
            setResult(RESULT_CANCELED);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_camera);
        try {
            camera = new CustomCamera(this, (FrameLayout) findViewById(R.id.lytFrameLayout), cameraListener);
            camera.startCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                camera.cancelCamera();
            }
        });
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file name is the current time in milliseconds.
                camera.takePhoto(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        Calendar.getInstance().getTimeInMillis() + "");
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (camera != null && !cameraFinished) {
            // Set before cancelCamera, which calls onPhotoCanceled before releasing, so that
            // callback already sees it.
            stopped = true;
            camera.cancelCamera();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reopen only what onStop released; after a result, stopped stays false.
        if (stopped) {
            stopped = false;
            camera.startCamera();
        }
    }
}
