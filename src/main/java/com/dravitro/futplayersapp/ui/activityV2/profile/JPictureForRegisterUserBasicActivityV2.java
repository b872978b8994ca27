package com.dravitro.futplayersapp.ui.activityV2.profile;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.dialogv2.DialogCamera;
import com.dravitro.futplayersapp.util.ImagePickers;
import com.dravitro.futplayersapp.util.camera.CustomCamera;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Activity for selecting a profile photo during user registration.
 * Allows the user to choose a photo either from the gallery or by taking a picture using the camera.
 * After selecting the image, it is cropped and resized before being returned to the calling activity.
 */
public class JPictureForRegisterUserBasicActivityV2 extends BaseActivity {

    // Constants defining the request codes for gallery and camera actions
    private static final int IMAGE_GALLERY = 1;  // Request code for selecting an image from the gallery
    private static final int IMAGE_CAMERA = 2;   // Request code for capturing an image using the camera

    // UI components
    private ImageView image;              // ImageView to display the selected or captured image
    private File photo;                   // File object holding the captured photo (for camera use)
    /**
     * Set before the camera dialog exists and cleared only in its two listener callbacks, so
     * repeated taps open at most one dialog.
     */
    private boolean isOpenCamera = false; // Flag to check if the camera is currently open to prevent multiple instances
    private String imageUrl;              // Holds the URL of the image after cropping and resizing
    private DialogCamera dialog;          // Dialog for camera-related operations, like capturing or selecting images

    /**
     * Called when the activity is first created. Initializes views and UI components.
     *
     * @param savedInstanceState Bundle containing the activity's previous state, if any
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the content view for the activity
        setContentView(R.layout.activity_picture_v2);

        initToolbar();   // Initialize the toolbar for the activity
        initComponent(); // Initialize other UI components
    }

    /**
     * Initializes the toolbar for the activity and sets up the back button to close the activity.
     */
    private void initToolbar() {
        // Set the back button to finish the activity when clicked
        findViewById(R.id.iconBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish(); // Close the activity when the back button is clicked
            }
        });
    }

    /**
     * Initializes the UI components of the activity. Sets up the click listeners for gallery and camera buttons.
     */
    private void initComponent() {
        // Set click listener for the gallery button
        findViewById(R.id.gallery).setOnClickListener(onClickGallery);

        // Set click listener for the camera button
        findViewById(R.id.camera).setOnClickListener(onClickPhoto);
    }

    /**
     * Event listener for selecting an image from the gallery.
     * Opens the gallery and waits for the user to select an image.
     */
    private View.OnClickListener onClickGallery = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_PICK);  // Create an intent to pick an image from the gallery
            intent.setType("image/*");                       // Set the type to images
            startActivityForResult(intent, IMAGE_GALLERY);   // Start the gallery activity to pick an image
        }
    };

    /**
     * Event listener for capturing a photo using the camera.
     * Opens the camera dialog and handles the photo capture and cropping.
     */
    private final View.OnClickListener onClickPhoto = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // If the camera is already open, do nothing
            if (isOpenCamera) {
                return;
            }

            // Raised before the dialog is built so a second tap arriving meanwhile returns early.
            isOpenCamera = true; // Mark the camera as open

            // Create and show the camera dialog
            dialog = new DialogCamera(JPictureForRegisterUserBasicActivityV2.this, new CustomCamera.CustomCameraListener() {
                @Override
                public void onPhotoTaked(File photo) {
                    // Once a photo is taken, mark the camera as closed and cancel the dialog
                    isOpenCamera = false;
                    // Cancels through the field, which still holds this tap's dialog because no
                    // other can be created while the flag is set.
                    dialog.cancel();

                    // Open uCrop for cropping the captured photo
                    openUCrop(photo);
                }

                @Override
                public void onPhotoCanceled() {
                    // If the user cancels the photo capture, mark the camera as closed and cancel the dialog
                    isOpenCamera = false;
                    dialog.cancel();
                }
            });
            dialog.show(); // Display the camera dialog
        }
    };

    /**
     * Handles the result of the image selection (gallery or camera).
     * If an image is selected from the gallery, it is passed to uCrop for cropping.
     * After cropping, the image is resized and returned to the calling activity.
     *
     * @param requestCode The request code used when starting the activity.
     * @param resultCode The result code returned from the activity.
     * @param data The intent containing the resulting data.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the result is OK and data is not null, process the result
        if (resultCode == Activity.RESULT_OK && null != data) {
            // Only RESULT_OK results with data reach here; cancelled picks and crops are ignored,
            // so the user can try again.
            switch (requestCode) {
                // The gallery pick goes through uCrop; its output re-enters this method as
                // UCrop.REQUEST_CROP.
                case IMAGE_GALLERY:
                    // A null path makes new File throw NullPointerException, caught below, where the
                    // picked URI is handed to uCrop directly instead.
                    try {
                        // Convert the selected image's URI to a file path
                        String pathPhoto = getRealPathFromURI(data.getData(), this);
                        // Open uCrop for cropping the selected image
                        openUCrop(new File(pathPhoto));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // No file path is available, so crop straight from the content URI
                        openUCrop(data.getData());
                    }
                    break;

                case UCrop.REQUEST_CROP:
                    try {
                        // Get the URI of the cropped image
                        final Uri resultUri = UCrop.getOutput(data);

                        // Resize the cropped image
                        Bitmap recortedImage = ImagePickers.getImageResized(JPictureForRegisterUserBasicActivityV2.this, resultUri);
                        // The resized bitmap only proves the crop decodes; if it cannot, the
                        // activity stays open and returns nothing.
                        if (recortedImage == null) {
                            return;
                        }

                        // Set the resulting image URL in the intent
                        Intent intent = new Intent();
                        // The caller receives the crop file's URI as a string, not the bitmap.
                        // That file is the shared cache file "CropImage", so it must be read
                        // before another crop overwrites it.
                        intent.putExtra("image", String.valueOf(resultUri));

                        // Return the result back to the calling activity
                        setResult(RESULT_OK, intent);
                        finish(); // Close the activity

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    /**
     * Retrieves the real path of the image from its URI.
     *
     * @param contentUri The URI of the image.
     * @param activity The activity that is processing the URI.
     * @return The real file path of the image.
     */
    public String getRealPathFromURI(Uri contentUri, Activity activity) {
        // Perform a query on the URI to retrieve the image data
        Cursor cursor = activity.managedQuery(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // managedQuery leaves closing the cursor to the activity lifecycle; a null cursor means no
        // path can be found.
        if (cursor == null) {
            return null;
        }

        // Get the column index for the file path and return the image path
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // An empty cursor yields null, which the caller then turns into a caught exception.
        if (cursor.moveToFirst()) {
            return cursor.getString(column_index);
        }

        return null;
    }

    /**
     * Opens the uCrop library to crop the provided image. The cropped image is saved to a file.
     *
     * @param _photo The file containing the image to crop.
     */
    private void openUCrop(File _photo) {
        openUCrop(Uri.fromFile(_photo));
    }

    /**
     * Opens the uCrop library to crop the image at the given URI.
     *
     * @param _source The URI of the image to crop.
     */
    private void openUCrop(Uri _source) {
        // Crops are written as PNG to one fixed cache file, "CropImage", so each crop replaces the
        // previous one; the ratio is locked to 1:1.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        // PNG encoding is lossless, so this quality value does not change the output.
        options.setCompressionQuality(100);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.color9));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.color9));
        options.setActiveControlsWidgetColor(ContextCompat.getColor(this, R.color.color9));
        options.setToolbarTitle(getString(R.string.edit_photo));

        // Start the cropping process with uCrop
        UCrop.of(_source, Uri.fromFile(new File(getCacheDir(), "CropImage")))
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);
    }
}
