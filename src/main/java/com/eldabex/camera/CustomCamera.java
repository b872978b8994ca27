package com.eldabex.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Wraps the legacy Camera API of the back camera: startCamera shows the preview inside the given
 * layout, takePhoto saves the JPEG the camera gives, cancelCamera gives up. The camera is released
 * after each photo, so startCamera must run again before the next one.
 */
public class CustomCamera {

    private Context context;
    private FrameLayout layoutSurfaceCamera;
    private CustomCameraListener cameraListener;
    private Camera mCamera;
    private boolean isTaking = false;

    public interface CustomCameraListener {
        void onPhotoTaked(File image);
        void onPhotoCanceled();
    }

    /**
     * All three arguments must be non-null, otherwise construction fails.
     */
    public CustomCamera(Context context, FrameLayout surfaceCameraLayout, CustomCameraListener listener) throws Exception {
        if (context != null && surfaceCameraLayout != null && listener != null) {
            this.context = context;
            layoutSurfaceCamera = surfaceCameraLayout;
            cameraListener = listener;
        } else {
            throw new Exception("Parametros de para camara no validos.");
        }
    }

    public void startCamera() {
        if (mCamera != null)
            mCamera.release();
        mCamera = Camera.open(0);
        mCamera.setDisplayOrientation(90);

        SurfaceView preview = new SurfaceView(context);
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    mCamera.setPreviewDisplay(holder);
                    mCamera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The camera may already be released after a photo.
                try {
                    mCamera.stopPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        layoutSurfaceCamera.removeAllViewsInLayout();
        layoutSurfaceCamera.addView(preview);
    }

    /**
     * Saves the photo as imageFolder/nameImage.jpg. While a capture is pending, further calls
     * return without taking a picture.
     */
    public void takePhoto(File imageFolder, String nameImage) {
        if (isTaking || mCamera == null)
            return;
        final File file = new File(imageFolder, nameImage + ".jpg");
        isTaking = true;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                try {
                    FileOutputStream outPut = new FileOutputStream(file);
                    try {
                        outPut.write(data);
                    } finally {
                        outPut.close();
                    }
                    cameraListener.onPhotoTaked(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    cameraListener.onPhotoCanceled();
                } finally {
                    isTaking = false;
                }
                camera.stopPreview();
                camera.release();
                mCamera = null;
            }
        });
    }

    public void cancelCamera() {
        cameraListener.onPhotoCanceled();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }
}
