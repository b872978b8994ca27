/*
 * Lets the user pick a team picture from the gallery or the camera, crops it square with UCrop and
 * hands the result back to the calling activity. A gallery pick arrives through onActivityResult,
 * and a camera shot arrives through a DialogCamera callback; both go to openUCrop. The crop result
 * returns to onActivityResult under UCrop.REQUEST_CROP, where the image is resized and passed to
 * updatePhoto. updatePhoto either returns the new name with the local URI at once, or uploads the
 * image with TaskPostSendPhoto and returns its server URL, depending on whether an imageName extra
 * was passed. imageUrl is shared across these steps.
 */
package com.dravitro.futplayersapp.ui.activityV2.team;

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

import androidx.core.content.ContextCompat;

import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.UploadImage;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.team.TaskPostSendPhoto;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.dialogv2.DialogCamera;
import com.dravitro.futplayersapp.util.ImagePickers;
import com.dravitro.futplayersapp.util.JFunctions;
import com.dravitro.futplayersapp.util.camera.CustomCamera;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Date;

public class JPictureTeamActivityV2 extends BaseActivity {

    /**
     * Request code for the gallery pick; it must not equal UCrop.REQUEST_CROP, since both are
     * cases of the same switch.
     */
    private static final int IMAGE_GALLERY = 1;
    private static final int IMAGE_CAMERA = 2;
    /**
     * imageUrl holds the latest local source, first the camera file path and then the crop output
     * URI; imageName only selects between upload and direct return.
     */
    private String imageUrl, imageName;
    private Long teamID;

    private DialogCamera dialog;
    /**
     * Set when the camera dialog opens and cleared by both of its callbacks, so repeated taps open
     * at most one dialog.
     */
    private boolean isOpenCamera = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_v2);

        // Without extras, imageName and teamID stay null, and updatePhoto then returns without
        // uploading.
        if(getIntent().getExtras() != null){
            imageName = getIntent().getExtras().getString("imageName");
            teamID = getIntent().getExtras().getLong("teamId");
        }

        initToolbar();
        initComponent();
    }

    private void initToolbar() {
        View iconBack = findViewById(R.id.iconBack);
        iconBack.setOnClickListener(v -> finish());
    }

    private void initComponent() {
        findViewById(R.id.gallery).setOnClickListener(onClickGallery);
        findViewById(R.id.camera).setOnClickListener(onClickPhoto);
    }

    private View.OnClickListener onClickGallery = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent galleryIntent = new Intent(android.content.Intent.ACTION_PICK);
            galleryIntent.setType("image/*");

            startActivityForResult(galleryIntent, IMAGE_GALLERY);
        }};

    private final View.OnClickListener onClickPhoto = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (isOpenCamera) return;
            isOpenCamera = true;

            final CustomCamera.CustomCameraListener callbacks = new CustomCamera.CustomCameraListener()
            {
                @Override
                public void onPhotoTaked(File file)
                {
                    isOpenCamera = false;
                    dialog.cancel();
                    // Provisional; a successful crop overwrites it with the crop output URI.
                    imageUrl = file.toString();

                    openUCrop(file);
                }

                @Override
                public void onPhotoCanceled()
                {
                    isOpenCamera = false;
                    dialog.cancel();
                }
            };

            dialog = new DialogCamera(JPictureTeamActivityV2.this, callbacks);
            dialog.show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks or crops, and results without data, are ignored and the screen stays
        // open.
        if(resultCode == RESULT_OK && data != null) {
            String path;
            switch (requestCode)
            {
                case UCrop.REQUEST_CROP:
                    try
                    {
                        final Uri resultUri = UCrop.getOutput(data);
                        Bitmap bit = ImagePickers.getImageResized(JPictureTeamActivityV2.this, resultUri);
                        // When resizing yields no bitmap, nothing is returned and the user can
                        // pick again.
                        if (bit == null) return;

                        imageUrl = String.valueOf(resultUri);
                        updatePhoto(bit);
                    }
                    catch (Exception ex){ ex.printStackTrace(); }

                break;

                case IMAGE_GALLERY:
                    try
                    {
                        Uri selectedImageUri = data.getData();
                        // When the query finds no row, path is null and the content URI itself
                        // is handed to the crop.
                        path = getRealPathFromURI(selectedImageUri, JPictureTeamActivityV2.this);
                        // When the query finds no row, the content URI itself is passed to the
                        // crop instead of a file.
                        if (path == null) openUCrop(selectedImageUri);
                        else openUCrop(new File(path));
                    }
                    catch (Exception ex){ ex.printStackTrace(); }
                break;
            }
        }
    }

    /**
     * Queries the DATA column of the given URI and returns the first row's value; it returns null
     * when the cursor is null or has no rows.
     */
    public String getRealPathFromURI(Uri contentUri, Activity context)
    {
        Uri uri = contentUri;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor c = context.managedQuery(uri, projection, null, null, null);
        if (c == null) return null;

        int column_index = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (c.moveToFirst()) return c.getString(column_index);
        else return null;
    }

    private void openUCrop(File image){
        openUCrop(Uri.fromFile(image));
    }

    private void openUCrop(Uri source){
        // Crop output is PNG at quality 100, with the toolbar, status bar and controls tinted with
        // color9.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.color9));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.color9));
        options.setActiveControlsWidgetColor(ContextCompat.getColor(this, R.color.color9));
        String toolbarTitle = getString(R.string.edit_photo);
        options.setToolbarTitle(toolbarTitle);

        // The output goes to a cache file named by the current time in milliseconds; the 1:1 ratio
        // forces a square, and the result comes back as UCrop.REQUEST_CROP.
        UCrop.of(source, Uri.fromFile(new File(getCacheDir(), String.valueOf(new Date().getTime()))))
                    .withAspectRatio(1, 1)
                    .withOptions(options)
                    .start(this);
    }

    private void updatePhoto(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The bitmap is written to PNG and decoded again before encoding; PNG is lossless, so
        // Android ignores the quality of 80.
        bitmap.compress(Bitmap.CompressFormat.PNG,80, byteArrayOutputStream);
        InputStream inputImageStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        Bitmap bit = BitmapFactory.decodeStream(inputImageStream);

        final UploadImage uploadImage = new UploadImage();

        uploadImage.setId(teamID);
        uploadImage.setTipo("team");
        // The name is the current time in milliseconds plus ".jpg", and the result extras use it
        // as well.
        uploadImage.setName(new Date().getTime() + ".jpg");
        uploadImage.setImage(JFunctions.encodeImage(bit));

        // With no imageName, the name and the local imageUrl go straight back to the caller
        // without any upload.
        if (imageName == null || imageName.isEmpty()){
            Intent intent = new Intent();
            intent.putExtra("image", uploadImage.getName());
            intent.putExtra("imageUrl", imageUrl);
            setResult(RESULT_OK, intent);
            finish();
        }else {
            showProgressDialog(getString(R.string.save_image));

            // On Ok, the returned imageUrl uses the same server path the statistics screen uses
            // for crests; on any other response the dialog closes and the screen stays open.
            new TaskPostSendPhoto(JPictureTeamActivityV2.this, uploadImage, new TaskPostSendPhoto.OnPostUpload() {
                @Override
                public void onPostUpload(WsResponse response) {
                    hideProgressDialog();
                    if (response == WsResponse.Ok) {
                        Intent intent = new Intent();
                        intent.putExtra("image", uploadImage.getName());
                        intent.putExtra("imageUrl", App.getServer() + "/FutImages/upload/teams/" + uploadImage.getName());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }
}
