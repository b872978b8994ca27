/*
 * Wraps the legacy android.hardware.Camera API to show a preview inside a caller's FrameLayout and
 * save one JPEG per capture. The caller builds it with a context, the host layout and a listener,
 * stages options through the setters, and then calls startCamera. startCamera opens the chosen
 * camera, resolves the picture size, hands the settings to a ContainerCamara preview view, applies
 * focus and zoom, and starts orientation tracking. takePhoto checks the target folder and name and
 * then triggers the shutter. Its callback decodes, mirrors and rotates the image, writes it,
 * notifies the listener, and releases the camera, so startCamera must run again before the next
 * photo.
 */
package com.dravitro.futplayersapp.util.camera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.OrientationEventListener;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CustomCamera{

    /**
     * These scale values index the five-slot array built by getValidatePictureSizePositions, in
     * the order the device lists its picture sizes. DEFAULT, or any value outside 0..4, falls back
     * to 640x480.
     */
    public static final int IMAGE_SIZE_DEFAULT = -1;
    public static final int IMAGE_SIZE_EXTRALARGE = 0;
    public static final int IMAGE_SIZE_LARGE = 1;
    public static final int IMAGE_SIZE_NORMAL = 2;
    public static final int IMAGE_SIZE_SMALL = 3;
    public static final int IMAGE_SIZE_EXTRASMALL = 4;

    /**
     * These are this class's own selectors, not camera ids. The back camera is always opened as id
     * 0.
     */
    public static final int FRONT_CAMERA = 1;
    public static final int BACK_CAMERA = 2;

    /**
     * Bounds used by setImageQualityParams to clamp the JPEG quality.
     */
    private final int MAX_VALUE_QUALITY = 100;
    private final int MIN_VALUE_QUALITY = 20;
    private final int MIN_VALUE_ZOOM = 0;
    /**
     * Passed to requestPermissions so the activity's permission-result callback can recognise this
     * request.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 110;

    private Context context;
    private FrameLayout layoutSurfaceCamera;

    private List<Camera.Size> lstCameraSizes;
    private ContainerCamara containerCamera;
    private Camera mCamera;
    private Camera.PictureCallback pictureCallback;
    private CustomCameraListener cameraListener;
    /**
     * Recreated on each startCamera and disabled when a capture callback starts, which freezes the
     * orientation value for that photo.
     */
    private OrientationEventListener orientationListener;

    private File imageFolder = null;
    private String nameImage = null;
    private int imageQualityPercent = 90;
    /**
     * Besides choosing the picture size, these are the minimum dimensions passed to the sampled
     * decode of every capture.
     */
    private int imageWidth = 640;
    private int imageHeight = 480;
    private int imageZoom = 0;

    private int selectedCamera = BACK_CAMERA;
    /**
     * Set just before takePicture and cleared in the callback's finally block, so a second
     * takePhoto is ignored while a capture is pending.
     */
    private boolean isTaking = false;
    private boolean flashLightEnabled = false;
    private boolean hasFlash = true;
    /**
     * 1 means the device is within 60 degrees of its natural orientation and the photo gets
     * rotated 90 degrees; 2 means any other reading.
     */
    private int orientation = 1;
    private int imageSizeScale = IMAGE_SIZE_DEFAULT;

    private final int[] SIZE_640X480 = new int[]{640, 480};

    public interface CustomCameraListener {
        void onPhotoTaked(File image);
        void onPhotoCanceled();
    }

    /**
     * All three arguments are required, otherwise a generic Exception is thrown. Flash
     * availability is read once here from the package manager's feature list.
     */
    public CustomCamera(Context context, FrameLayout surfaceCameraLayout, CustomCameraListener listener) throws Exception {
        if (context != null && surfaceCameraLayout != null && listener != null) {
            this.context = context;
            layoutSurfaceCamera = surfaceCameraLayout;
            cameraListener = listener;
            hasFlash = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        } else {
            throw new Exception("Parametros de para camara no validos.");
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
    //INICIO - METODOS DE ACCION PRINCIPAL DE CAPTURAR IMAGEN CON LA CAMARA ////////////
    /////////////////////////////////////////////////////////////////////////////////////
    public void startCamera() {
        // Frees any earlier handle first, because Camera.open fails while another handle holds the
        // device.
        if (mCamera != null)
            mCamera.release();

        // findFrontFacingCamera returns -1 only when no front camera exists, and setSelectedCamera
        // refuses FRONT_CAMERA in that case.
        if (selectedCamera == FRONT_CAMERA)
            mCamera = Camera.open(findFrontFacingCamera());
        else
            mCamera = Camera.open(0);
        // The preview is always rotated a fixed 90 degrees, which suits portrait use.
        mCamera.setDisplayOrientation(90);

        containerCamera = new ContainerCamara(context, mCamera);

        // This must run before setParams so the preview view receives the resolved size.
        // ContainerCamara applies that size only if it exactly matches a supported one.
        validatePictureSize();
        // Flash is requested only when the device has one, the back camera is selected and the
        // caller enabled it.
        containerCamera.setParams(imageWidth, imageHeight, imageQualityPercent, (hasFlash && selectedCamera == BACK_CAMERA && flashLightEnabled));

        // Removes the previous preview view so repeated startCamera calls leave exactly one
        // preview in the layout.
        layoutSurfaceCamera.removeAllViewsInLayout();
        layoutSurfaceCamera.addView(containerCamera);

        setAutoFocus();
        setZoomToCamera();

        initOrientationParams();
    }

    /**
     * The folder and name are stored before the busy check, and the callback reads these fields
     * when it runs, so the most recent values name the file.
     */
    public void takePhoto(File imageFolder, String nameImage) {
        this.imageFolder = imageFolder;
        this.nameImage = nameImage;

        if (isTaking)
            return;
        if (!validateCameraParams())
            return;

        // The callback runs once per takePicture call. Every path through it, success or failure,
        // ends by stopping the preview and releasing the camera.
        pictureCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                if (orientationListener != null)
                    orientationListener.disable();

                OutputStream outPut = null;
                Bitmap myBitmap = null;
                File file = null;
                try {
                    // The output path is imageFolder/nameImage.jpg, which overwrites any existing
                    // file with that name.
                    file = new File(CustomCamera.this.imageFolder, CustomCamera.this.nameImage+".jpg");

                    // Decodes at a power-of-two reduction that keeps the image at least imageWidth
                    // x imageHeight, which limits memory use on large sensor images.
                    myBitmap = decodeSampledBitmapFromArray(data, imageWidth, imageHeight);

                    // Front-camera images are flipped horizontally before any rotation.
                    if (selectedCamera == FRONT_CAMERA) {
                        Matrix matrix = new Matrix();
                        matrix.preScale(-1f, 1f);
                        myBitmap = Bitmap.createBitmap(myBitmap, 0, 0,
                                myBitmap.getWidth(), myBitmap.getHeight(), matrix, false);
                    }

                    // Only an upright device gets the 90-degree turn; other orientations keep the
                    // pixel layout the sensor delivered.
                    if (orientation == 1)
                        myBitmap = rotate(myBitmap, 90);

                    outPut = new FileOutputStream(file.getPath());
                    // The inner finally closes the stream even if compressing or writing throws.
                    try {
                        outPut.write(toByteArray(myBitmap, imageQualityPercent));
                    } finally {
                        outPut.close();
                    }
                    // The listener receives the file only after the bytes are fully written.
                    cameraListener.onPhotoTaked(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    cameraListener.onPhotoCanceled();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    showMessageCamera("MEMORIA", "Ocurrio un error de uso del recurso de la memoria.");
                }finally {
                    // The flag is cleared on every outcome. The bitmap can be recycled here
                    // because its JPEG bytes have already been written.
                    isTaking = false;
                    if(myBitmap != null) {
                        myBitmap.recycle();
                    }
                }
                // After release, the mCamera field still points at the freed handle until
                // startCamera opens a new one.
                mCamera.stopPreview();
                mCamera.release();
            }
        };
        isTaking = true;
        mCamera.takePicture(null, null, pictureCallback);
    }

    /**
     * Notifies the listener before releasing the camera and the preview view's drawing cache.
     */
    public void cancelCamera(){
        cameraListener.onPhotoCanceled();

        if(mCamera != null){
            mCamera.release();
            containerCamera.destroyDrawingCache();
        }
        System.gc();
    }
    /////////////////////////////////////////////////////////////////////////////////////
    //FIN - METODOS DE ACCION PRINCIPAL DE CAPTURAR IMAGEN CON LA CAMARA ///////////////
    /////////////////////////////////////////////////////////////////////////////////////


    ////////////////////////////////////////////////////////////////////////////////////
    //INICIO - SETTES Y GETTES /////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////
    public void setSelectedCamera(int camera) {
        // Values other than FRONT_CAMERA and BACK_CAMERA are ignored. A front request on a device
        // without one falls back to the back camera and shows a dialog.
        if (FRONT_CAMERA == camera) {
            if (findFrontFacingCamera() == -1) {
                this.selectedCamera = BACK_CAMERA;
                showMessageCamera("CAMARA DELANTERA", "El dispositivo no cuenta con camara delantera.");
            } else
                this.selectedCamera = camera;
        }
        else if (BACK_CAMERA == camera)
            this.selectedCamera = camera;
    }

    public int getSelectedCamera() {
        return selectedCamera;
    }

    /**
     * Without flash hardware, turning flash on is refused with a dialog, while turning it off is
     * silently accepted.
     */
    public void setFlashLightEnabled(boolean flashLightEnabled) {
        if (hasFlash)
            this.flashLightEnabled = flashLightEnabled;
        else {
            if (flashLightEnabled) {
                this.flashLightEnabled = false;
                showMessageCamera("LUZ FLASH", "El dispositivo no cuenta con luz flash.");
            }
        }
    }

    /**
     * Clamps into 20..100, so 150 becomes 100 and 5 becomes 20. The value is read when each
     * capture is compressed, so it takes effect even after startCamera.
     */
    public void setImageQualityParams(int quality) {
        if (quality > MAX_VALUE_QUALITY)
            quality = MAX_VALUE_QUALITY;

        if (quality < MIN_VALUE_QUALITY)
            quality = MIN_VALUE_QUALITY;

        imageQualityPercent = quality;
    }

    private void setImageSizeParams(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Stored unchecked; validatePictureSize treats out-of-range values as the default.
     */
    public void setImageSizeScale(int scale) {
        imageSizeScale = scale;
    }

    /**
     * Stored unchecked; setZoomToCamera validates it against the camera's maximum on the next
     * startCamera.
     */
    public void setZoomImage(int zoom){
        imageZoom = zoom;
    }
    ////////////////////////////////////////////////////////////////////////////////////
    //FIN - SETTES Y GETTES ////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////


    ////////////////////////////////////////////////////////////////////////////////////
    //INICIO - VALIDACIONES DE PARAMETROS //////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////
    private void validatePictureSize() {
        // Only scales 0..4 consult the device sizes; everything else takes 640x480.
        if (imageSizeScale != IMAGE_SIZE_DEFAULT && imageSizeScale >= IMAGE_SIZE_EXTRALARGE && imageSizeScale <= IMAGE_SIZE_EXTRASMALL) {
            lstCameraSizes = mCamera.getParameters().getSupportedPictureSizes();
            int[] positions;

            Collection<Camera.Size> setCameraSize = new ArrayList<>();
            for (Camera.Size lstCameraSize : lstCameraSizes) {
                // Keeps sizes whose width lies strictly between 380 and 2500 pixels.
                if (lstCameraSize.width > 380 && lstCameraSize.width < 2500)
                    setCameraSize.add(lstCameraSize);

            }
            lstCameraSizes = new ArrayList<>(setCameraSize);

            // If no size survives the filter, the scale is reset to DEFAULT and 640x480 is used.
            if (lstCameraSizes.isEmpty()) {
                imageSizeScale = IMAGE_SIZE_DEFAULT;
                setImageSizeParams(SIZE_640X480[0], SIZE_640X480[1]);
            } else {
                // The scale picks one of five representative list positions. For example, with 12
                // sizes the positions are [1,4,6,8,10], and scale 2 takes list entry 6.
                positions = getValidatePictureSizePositions(lstCameraSizes);
                imageWidth = lstCameraSizes.get(positions[imageSizeScale]).width;
                imageHeight = lstCameraSizes.get(positions[imageSizeScale]).height;
            }
        }
        else
            setImageSizeParams(SIZE_640X480[0], SIZE_640X480[1]);
    }

    /**
     * Splits the list into five consecutive groups and returns roughly the middle index of each.
     * The first size%5 groups get one extra element. With 12 sizes the group lengths are
     * 3,3,2,2,2, which gives positions 1,4,6,8,10. The lengths add up to the list size, so the
     * while loop runs exactly five times.
     */
    private int[] getValidatePictureSizePositions(List<Camera.Size> sizes) {
        int amountSize = sizes.size();
        int count = 0;
        int[] newSizePos = new int[5];
        if (amountSize >= 5) {
            int amountModule = amountSize % 5;
            int i = 0;
            while (i < amountSize) {
                int limitRange = 0;
                limitRange = amountSize / 5;
                if (amountModule > 0) {
                    limitRange++;
                    amountModule--;
                }
                i += limitRange;
                newSizePos[count] = i - ( limitRange / 2 ) - 1;
                count++;
            }
        } else {
            // Completar posiciones
            for (int i = count; i < 5; i++) {
                if(i < amountSize)
                    newSizePos[i] = i;
                else
                    newSizePos[i] = amountSize - 1;
            }
        }
        return newSizePos;
    }

    private boolean validateCameraParams(){
        // The folder must exist and the name must be non-empty; otherwise a dialog is shown and no
        // picture is taken.
        if (imageFolder == null || !imageFolder.exists()) {
            showMessageCamera("RUTA DE IMAGEN", "La ruta para guardar la imagen no es valida.");
            return false;
        }
        if (nameImage == null || nameImage.isEmpty()) {
            showMessageCamera("NOMBRE DE IMAGEN", "El nombre que se le asignó a la imagen no es valido.");
            return false;
        }
        return true;
    }

    /**
     * Returns true when either permission is missing, the inverse of the usual "granted" check.
     * Context.checkSelfPermission requires API 23.
     */
    private boolean validatePermissions(){
        int resultCamera = context.checkSelfPermission(Manifest.permission.CAMERA);
        int resultInternalStorage = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return !(resultCamera == PackageManager.PERMISSION_GRANTED && resultInternalStorage == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Returns true when it had to ask for a permission; the user's answer arrives later through
     * the activity's callback. Returns false only when both camera and storage access are already
     * granted.
     */
    public boolean validatePermissions(Activity activity) {
        int resultCamera = activity.checkSelfPermission(Manifest.permission.CAMERA);
        int resultInternalStorage = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (resultCamera != PackageManager.PERMISSION_GRANTED || resultInternalStorage != PackageManager.PERMISSION_GRANTED ) {
            activity.requestPermissions(new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, REQUEST_CODE_ASK_PERMISSIONS);
            return true;
        } else
            return false;
    }
    ////////////////////////////////////////////////////////////////////////////////////
    //FIN - VALIDACIONES DE PARAMETROS /////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////


    ////////////////////////////////////////////////////////////////////////////////////
    //INICIO - METODOS AUXILIARES //////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////
    private void showMessageCamera(String method, String message) {
        // Shows a modal alert whose single button only logs, so the context must be able to host a
        // dialog.
        new AlertDialog.Builder(context)
                .setTitle(method)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("yes", context.toString());
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void initOrientationParams() {
        orientationListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int arg) {
                // A reading of -1, which OrientationEventListener reports when the device lies
                // flat, counts as orientation 2.
                if ((arg >= 0 && arg <= 60) || (arg >= 300 && arg <= 360)) {
                    orientation = 1;
                } else
                    orientation = 2;
            }
        };

        // When orientation cannot be detected, the field keeps its last value (initially 1), so
        // photos are still rotated 90 degrees.
        if (orientationListener.canDetectOrientation()) {
            Log.i("CustomCamera", "Se puede detectar la orientacion.");
            orientationListener.enable();
        } else
            Log.i("CustomCamera", "No se puede detectar la orientacion.");
    }

    private void setZoomToCamera(){
        Camera.Parameters params = mCamera.getParameters();
        int maxZoomLevel = params.getMaxZoom();
        int desiredZoom;

        // Cameras without zoom support silently ignore imageZoom. The accepted range is 0 up to,
        // but not including, the maximum: with a maximum of 30, a zoom of 30 resets to 0 and shows
        // a dialog.
        if(params.isZoomSupported()){
            if(imageZoom >= 0 && imageZoom < maxZoomLevel)
                desiredZoom = imageZoom;
            else{
                desiredZoom = 0;
                showMessageCamera("ZOOM DE LA IMAGEN", "El zoom que se intenta utilizar es invalido");
            }
            params.setZoom(desiredZoom);
            mCamera.setParameters(params);
        }
    }

    private void setAutoFocus(){
        Camera.Parameters params = mCamera.getParameters();
        List<String> sFocusModes = params.getSupportedFocusModes();
        // Prefers continuous-picture focus; otherwise it takes the first mode the camera lists.
        // Parameters are left untouched when no modes are reported.
        if (sFocusModes != null && !sFocusModes.isEmpty()) {
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            else
                params.setFocusMode(params.getSupportedFocusModes().get(0));
            mCamera.setParameters(params);
        }
    }

    /**
     * Returns the id of the first front-facing camera, or -1 if there is none.
     */
    private int findFrontFacingCamera() {
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }
    ////////////////////////////////////////////////////////////////////////////////////
    //FIN - METODOS AUXILIARES ////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////


    ////////////////////////////////////////////////////////////////////////////////////
    //INICIO - TRANSFORMACION DE IMAGENES //////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////
    private Bitmap rotate(Bitmap bitmap, float rotateBy) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateBy);
        // Filtering is enabled for rotation, unlike the mirror step in the capture callback.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    private byte[] toByteArray(Bitmap bitmap, int quality) {
        // The width*height initial capacity is only a starting buffer size; the stream grows if
        // the JPEG needs more.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(
                bitmap.getWidth() * bitmap.getHeight());
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

    private Bitmap decodeSampledBitmapFromArray(byte[] byteArray,
                                                int reqWidth, int reqHeight) {
        // Primero, decodificar con inJustDecodeBounds = true para verificar
        // Dimensiones
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the encoded dimensions into options, without allocating
        // pixels.
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
        // Calcular inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // Decodificar el mapa de bits con el inSampleSize establecido
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length,
                options);
    }

    /**
     * Doubles the factor while both halved dimensions still exceed the request. Example: 2592x1944
     * requested as 640x480 gives halves 1296x972; factor 2 still passes (648>640, 486>480) and
     * becomes 4, then 243>480 fails, so 4 is returned and the decode is 648x486.
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        // Alto y ancho de la imagen
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within the requested size in both dimensions decode at full resolution
        // with factor 1.
        if (height > reqHeight || width > reqWidth) {
            // Calcular las mas grande inSampleSize valor que es una potencia de 2 y mantiene tanto
            // altura y anchura mas grande que los solicitados  altura y anchura.
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
    ////////////////////////////////////////////////////////////////////////////////////
    //FIN - TRANSFORMACION DE IMAGENES /////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////
}
