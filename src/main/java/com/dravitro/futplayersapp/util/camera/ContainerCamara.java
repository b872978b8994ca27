package com.dravitro.futplayersapp.util.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * Preview surface for a camera that is opened elsewhere. This class starts and stops the preview,
 * but it never opens or releases the camera.
 */
public class ContainerCamara extends SurfaceView implements SurfaceHolder.Callback {

    private int width = 640;
    private int height = 480;
    private int quality = 100;
    private boolean flashEnabled = false;
    private Context context;

    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;

    public ContainerCamara(Context context, Camera camera) {
        super(context);

        mCamera = camera;
        this.context = context;

        // Activamos el SurfaceHolder para tener control sobre la superficie.
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);

        // Tipo de superficie requerido por versiones antiguas de Android.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    // Se ejecuta si se han producido cambios en el aspecto de la superficie.
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (holder.getSurface() == null) {
            return;
        }

        // The preview is stopped before the display is bound again, and then restarted on the same
        // holder.
        try {
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Se ejecuta al crearse la superficie.
    // Aqui es donde se puede empezar a mostrar la imagen al usuario.
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Size, quality and flash are read only here. setParams therefore has an effect only when
        // it is called before the surface is created.
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.set("jpeg-quality", quality);
        parameters.setPictureFormat(ImageFormat.JPEG);
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            if (size.width == width && size.height == height) {
                parameters.setPictureSize(width, height);
                break;
            }
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        String flashMode = flashEnabled ? "on" : "off";
        if (flashModes != null && flashModes.contains(flashMode))
            parameters.setFlashMode(flashMode);
        mCamera.setParameters(parameters);

        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Se ejecuta cuando se destruye la superficie.
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Any exception thrown while stopping on teardown is only logged.
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The values are only stored here; surfaceCreated applies them.
     */
    public void setParams(int _width, int _height, int _quality, boolean _flashEnabled){
        width = _width;
        height = _height;
        quality=_quality;
        flashEnabled = _flashEnabled;
    }
}
