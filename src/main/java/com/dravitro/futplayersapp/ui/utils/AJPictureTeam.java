/*
 * Lets the user choose a team picture from the gallery or an in-app camera dialog, previews it
 * circle-cropped in one ImageView, and on confirm re-encodes the displayed bitmap. The imageName
 * and teamId extras read in onCreate decide both the initial preview and the confirm branch. With
 * a non-empty imageName the picture is uploaded through TaskPostSendPhoto and the activity returns
 * the new server name and URL; otherwise it returns the new name with the local source in imageUrl
 * without uploading. The image view is the shared state: every pick writes into it and updatePhoto
 * reads back from it.
 */
package com.dravitro.futplayersapp.ui.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.R;
import com.dravitro.futplayersapp.entity.UploadImage;
import com.dravitro.futplayersapp.service.WsResponse;
import com.dravitro.futplayersapp.task.team.TaskPostSendPhoto;
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity;
import com.dravitro.futplayersapp.ui.dialogv2.DialogCamera;
import com.dravitro.futplayersapp.ui.dialogv2.DialogImageExample;
import com.dravitro.futplayersapp.util.JFunctions;
import com.dravitro.futplayersapp.util.camera.CustomCamera;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;

public class AJPictureTeam extends BaseActivity {

    /**
     * Request code for the gallery pick, matched again in onActivityResult.
     */
    private static final int IMAGE_GALLERY = 1;
    private static final int IMAGE_CAMERA = 2;

    private ImageView image;
    private DialogCamera dialog;

    /**
     * Stays null when the intent has no extras; if extras exist without a teamId key, getLong
     * yields 0 and teamID becomes 0L.
     */
    private Long teamID;
    /**
     * Blocks a second camera dialog while one is open; both camera callbacks reset it.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private boolean isOpenCamera = false;
    /**
     * imageUrl holds the local source of the last pick (file path or content URI string);
     * imageName is the existing server file name and selects the upload branch.
     */
    private String imageUrl, imageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);

        if (getIntent().getExtras() != null) {
            imageName = getIntent().getExtras().getString("imageName");
            teamID = getIntent().getExtras().getLong("teamId");
        }

        initToolbar();
        initComponent();

        // Shown on every onCreate, so also after the activity is recreated.
        DialogImageExample dialogImageExample = new DialogImageExample(this
                , DialogImageExample.TEAM, getString(R.string.example_image));
        dialogImageExample.show();
    }

    private void initToolbar(){
        findViewById(R.id.iconBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AJPictureTeam.this.finish();
            }
        });

        findViewById(R.id.iconCheck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does nothing unless the view currently holds a BitmapDrawable with a
                // bitmap, for example before any image has loaded.
                if (image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null) {
                    updatePhoto();
                }
            }
        });
    }

    private void initComponent(){
        findViewById(R.id.gallery).setOnClickListener(onClickGallery);
        findViewById(R.id.camera).setOnClickListener(onClickPhoto);

        image = findViewById(R.id.image);
        // Without an existing name the view keeps whatever the layout gives it, so confirm stays
        // inert until the user picks a picture.
        if(imageName != null){
            Glide.with(this)
                    .load(App.getServer() + "/FutImages/upload/teams/" + imageName)
                    .apply(RequestOptions.circleCropTransform())
                    .into(image);
        }
    }

    private View.OnClickListener onClickGallery = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, IMAGE_GALLERY);
        }
    };

    private final View.OnClickListener onClickPhoto = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Repeated taps while the dialog is up are ignored until a photo is taken or
            // cancelled.
            if (isOpenCamera)
                return;
            isOpenCamera = true;

            // The dialog is stored in a field so both callbacks can cancel the same instance after
            // show().
            dialog = new DialogCamera(AJPictureTeam.this,
                    new CustomCamera.CustomCameraListener() {
                        @Override
                        public void onPhotoTaked(File file) {
                            isOpenCamera = false;
                            dialog.cancel();

                            Glide.with(AJPictureTeam.this)
                                    .load(file)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(image);
                            // Records the camera file path; it is returned as imageUrl only when
                            // no upload happens.
                            imageUrl = file.toString();
                        }

                        @Override
                        public void onPhotoCanceled() {
                            isOpenCamera = false;
                            dialog.cancel();
                        }
                    });

            dialog.show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results without data leave the current picture and imageUrl
        // unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode){
                case IMAGE_GALLERY:
                    try {
                        Uri uri = data.getData();
                        Glide.with(this)
                                .load(uri)
                                .apply(RequestOptions.circleCropTransform())
                                .into(image);
                        // If getData() returned null, String.valueOf stores the text "null" rather
                        // than a null reference.
                        imageUrl = String.valueOf(uri);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                break;
                // Camera photos arrive through the dialog callback, not through an activity
                // result.
                case IMAGE_CAMERA: break;
            }
        }
    }

    private void updatePhoto() {
        // Reads back what Glide rendered, so the sent picture already carries the circle crop.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Round-trip through a compressed stream before encoding for upload
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 80; the decoded bitmap is a new
        // copy detached from the view's drawable.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
        byte[] bb = bos.toByteArray();
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bb));

        final UploadImage uploadImage = new UploadImage();
        uploadImage.setId(teamID);
        uploadImage.setTipo("team");
        // Uses the current time in milliseconds plus ".jpg" as the file name; the same name goes
        // back to the caller in the "image" extra.
        uploadImage.setName(new Date().getTime() + ".jpg");
        uploadImage.setImage(JFunctions.encodeImage(bitmap));

        // A non-empty imageName means the team already has a server picture, so the new one is
        // uploaded; a null or empty name skips the upload.
        if(imageName != null && !imageName.isEmpty()){
            showProgressDialog(getString(R.string.save_image));
            new TaskPostSendPhoto(AJPictureTeam.this, uploadImage,
                    new TaskPostSendPhoto.OnPostUpload() {
                        @Override
                        public void onPostUpload(WsResponse response) {
                            // The dialog closes on any response; on anything other than Ok no
                            // result is set and the activity stays open for another try.
                            hideProgressDialog();
                            if (response == WsResponse.Ok) {
                                Intent intent = new Intent();
                                intent.putExtra("image", uploadImage.getName());
                                // Builds the URL from the same server folder that initComponent
                                // loads from, using the new file name.
                                intent.putExtra("imageUrl", App.getServer() + "/FutImages/upload/teams/" + uploadImage.getName());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    })
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else {
            Intent intent = new Intent();
            intent.putExtra("image", uploadImage.getName());
            // Returns the local path or URI of the pick, since nothing was uploaded.
            intent.putExtra("imageUrl", imageUrl);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
