package com.dravitro.futplayersapp.ui.activityV2.profile;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.data.DUser;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.UploadImage;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.legacy.Action;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.players.TaskPostSendPhoto;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.dialogv2.DialogCamera;
import com.dravitro.futplayersapp.util.ImagePickers;
import com.dravitro.futplayersapp.util.JFunctions;
import com.dravitro.futplayersapp.util.camera.CustomCamera;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;

/**
 * Activity that allows users to select or capture a photo to set as their profile picture.
 * Upon selecting or capturing a photo, the image is cropped, resized, and uploaded to the server.
 * The activity handles various interactions such as selecting from the gallery, capturing a photo with the camera,
 * and saving the image to the user's profile.
 *
 * Order of operations:
 * 1. User selects or captures a photo.
 * 2. Photo is cropped and resized.
 * 3. Photo is uploaded to the server.
 * 4. User's profile is updated with the new photo.
 */
public class JPictureActivityV2 extends BaseActivity {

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
    private String imageName;             // Holds the name of the image passed via intent extras
    private String imageUrl;              // Holds the URL of the image after cropping and resizing
    private DialogCamera dialog;          // Dialog for camera-related operations, like capturing or selecting images

    /**
     * Called when the activity is first created. Initializes views and UI components, handling the profile picture editing.
     *
     * @param savedInstanceState Bundle containing the activity's previous state, if any.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_v2); // Set the content view for the activity

        // The launching intent must carry an extras bundle; with none, getExtras() returns null
        // and this line throws, so the activity fails to start.
        imageName = getIntent().getExtras().getString("imageName"); // Retrieve the image name passed in the intent extras

        initToolbar();   // Initialize the toolbar for the activity
        initComponent(); // Initialize other UI components
    }

    /**
     * Initializes the toolbar for the activity and sets up the back button to close the activity.
     *
     * Order of operations:
     * 1. Set up the toolbar back button to close the activity when clicked.
     */
    private void initToolbar() {
        findViewById(R.id.iconBack).setOnClickListener(view -> finish()); // Set the back button to finish the activity
    }

    /**
     * Initializes the UI components of the activity. Sets up the click listeners for gallery and camera buttons.
     *
     * Order of operations:
     * 1. Set up click listeners for gallery and camera options to open the appropriate image selection method.
     */
    private void initComponent() {
        findViewById(R.id.gallery).setOnClickListener(onClickGallery); // Set click listener for the gallery button
        findViewById(R.id.camera).setOnClickListener(onClickPhoto);   // Set click listener for the camera button
    }

    private View.OnClickListener onClickGallery = view -> {
        Intent intent = new Intent(Intent.ACTION_PICK); // Create an intent to pick an image from the gallery
        intent.setType("image/*");                      // Set the type to images
        startActivityForResult(intent, IMAGE_GALLERY);  // Start the gallery activity to pick an image
    };

    private final View.OnClickListener onClickPhoto = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // If the camera is already open, do nothing
            if (isOpenCamera) {
                return;
            }

            // Raised before the dialog is built so a second tap arriving meanwhile returns early.
            // Only onPhotoTaked or onPhotoCanceled lower it again.
            isOpenCamera = true; // Mark the camera as open

            // Create and show the camera dialog
            dialog = new DialogCamera(JPictureActivityV2.this, new CustomCamera.CustomCameraListener() {
                @Override
                public void onPhotoTaked(File photo) {
                    // Once a photo is taken, mark the camera as closed and cancel the dialog
                    isOpenCamera = false;
                    // Cancels through the field, which still holds the dialog from this same tap
                    // because no other can be created while the flag is set.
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
     * After cropping, the image is resized and uploaded to the server.
     *
     * Order of operations:
     * 1. If an image is selected from the gallery, open uCrop for cropping.
     * 2. After cropping, resize and prepare the image for upload.
     * 3. Upload the image to the server and update the profile picture.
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
            // Only RESULT_OK results with data reach here; cancelled picks and cancelled crops are
            // ignored, leaving the screen open for another try.
            switch (requestCode) {
                // The gallery pick is never shown directly; it is sent through uCrop, whose result
                // re-enters this method as UCrop.REQUEST_CROP.
                case IMAGE_GALLERY:
                    // A null path (no cursor or no row) makes new File throw NullPointerException;
                    // the catch then hands the picked URI to uCrop directly.
                    try {
                        // Get the real path of the selected image from the gallery
                        String pathPhoto = getRealPathFromURI(data.getData(), this);
                        // Open uCrop for cropping the selected image
                        openUCrop(new File(pathPhoto));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // No file path is available, so crop straight from the content URI
                        openUCrop(data.getData());
                    }
                    break;

                // Reached for both gallery and camera photos, since both paths end in openUCrop.
                case UCrop.REQUEST_CROP:
                    try {
                        // Get the cropped image URI from the data returned by uCrop
                        final Uri resultUri = UCrop.getOutput(data);

                        // Resize the cropped image and prepare it for upload
                        Bitmap recortedImage = ImagePickers.getImageResized(JPictureActivityV2.this, resultUri);
                        // If the cropped file cannot be decoded and resized, nothing is uploaded
                        // and the activity stays open.
                        if (recortedImage == null) {
                            return;
                        }

                        // Set the URL of the cropped image
                        imageUrl = String.valueOf(resultUri);

                        // Update the profile picture with the cropped and resized image
                        updatePhoto(recortedImage);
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
        // managedQuery hands the cursor to the activity, which closes it with its lifecycle, so it
        // is not closed here.
        Cursor cursor = activity.managedQuery(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // Throws IllegalArgumentException when the provider has no DATA column; the caller's catch
        // absorbs it.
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

    /**
     * Updates the profile picture with the provided image.
     * The image is encoded, compressed, and uploaded to the server.
     *
     * Order of operations:
     * 1. Convert the image to a byte array and encode it to a string.
     * 2. Upload the image to the server.
     * 3. Update the user's profile with the new image.
     *
     * @param bitmap The bitmap of the image to be uploaded as the new profile picture.
     */
    private void updatePhoto(Bitmap bitmap) {
        // Convert the bitmap to a byte array for uploading
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG ignores the quality argument, so 80 has no effect on these bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        Bitmap bitmapUpload = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));  // Decode the byte array back into a Bitmap

        DUser dUser = new DUser(this);
        // A stored user and player are required here; both are dereferenced below without a null
        // check.
        User user = dUser.get(); // Retrieve the current user from the database

        DPlayer dPlayer = new DPlayer(this);
        Player player = dPlayer.get(); // Retrieve the current player data from the database

        // Prepare the image upload data
        UploadImage uploadImage = new UploadImage();
        uploadImage.setId(user.getId());              // Set the user ID in the upload data
        uploadImage.setTipo("player");                // Set the image type
        Date date = new Date();                       // Create a unique name for the image based on the current date and time
        // Named from epoch milliseconds, e.g. getTime() 1234567 gives "1234567.jpg"; two uploads
        // in the same millisecond would share a name.
        uploadImage.setName(date.getTime() + ".jpg");  // Set the name of the image
        // The payload is encoded from the resized crop passed in as the argument.
        uploadImage.setImage(JFunctions.encodeImage(bitmap));    // Encode the image as a string

        // Show a progress dialog while uploading the image
        showProgressDialog(getString(R.string.save_image));

        // Upload the image to the server and update the player's profile with the new image
        TaskPostSendPhoto taskPostSendPhoto = new TaskPostSendPhoto(this, player, uploadImage, new TaskPostSendPhoto.OnPostUpload() {
            @Override
            public void onPostUpload(WsResponse response) {
                // The only place the progress dialog shown before the task is hidden, so it stays
                // up for the whole request.
                hideProgressDialog();               // Hide the progress dialog once upload is complete
                // On a failed upload the activity stays open and sets no result.
                if (response != WsResponse.Ok)
                    return;
                // The local record and the returned "image" extra both hold the generated file
                // name, not the local crop URI.
                player.setImage(uploadImage.getName()); // Update the player's profile with the new image
                player.setAction(Action.Update);    // Set the action to update the player profile

                DPlayer dPlayer = new DPlayer(JPictureActivityV2.this);
                dPlayer.save(player); // Save the updated player profile to the database

                Intent intent = new Intent();
                intent.putExtra("image", uploadImage.getName()); // Pass the uploaded image name in the result intent

                setResult(RESULT_OK, intent); // Set the result to OK and send the intent back
                finish();                      // Finish the activity
            }
        });
        // The thread pool lets this upload run alongside other tasks instead of queuing behind
        // them on AsyncTask's default serial executor.
        taskPostSendPhoto.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); // Execute the task asynchronously
    }
}
