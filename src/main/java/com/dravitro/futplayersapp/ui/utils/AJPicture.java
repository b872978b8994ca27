/*
 * Lets the user choose a new player photo from the gallery or the in-app camera, previews it in
 * one circular image view, and uploads it when the check icon is pressed. That image view is the
 * shared state: the initial server image, gallery results and camera results all load into it
 * through Glide, and updatePhoto later reads its drawable as the bitmap to send. The starting
 * intent must carry an "imageName" extra for the initial image. On a successful upload the stored
 * player gets the new file name, and the activity finishes with RESULT_OK and that name under
 * "image".
 */
package com.dravitro.futplayersapp.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.futplayersapp.App;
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
import com.dravitro.futplayersapp.ui.dialogv2.DialogImageExample;
import com.dravitro.futplayersapp.util.JFunctions;
import com.dravitro.futplayersapp.util.camera.CustomCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;

public class AJPicture extends BaseActivity {

  private ImageView image;
  private DialogCamera dialog;
  /**
   * Stops repeated taps from stacking camera dialogs; both camera callbacks reset it.
   */
  private boolean isOpenCamera = false;
  // codigos de solicitud
  private static final int IMAGE_GALLERY = 1;
  private static final int IMAGE_CAMERA = 2;
  private File photo;
  private String imageName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_picture);
    // getExtras() throws if the intent has no extras, so the caller must always supply them.
    this.imageName = getIntent().getExtras().getString("imageName");
    initToolbar();
    initComponent();
    // The example dialog shows on every onCreate, including recreation after a configuration
    // change.
    DialogImageExample dialogImageExample = new DialogImageExample(
      this,
      DialogImageExample.PLAYER,
      "Por favor tome la siguiente imagen como ejemplo"
    );
    dialogImageExample.show();
  }

  private void initToolbar() {
    findViewById(R.id.iconBack).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    findViewById(R.id.iconCheck).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The upload proceeds only when the preview holds a BitmapDrawable, so a tap while nothing
        // suitable is loaded does nothing.
        Bitmap bitmap = image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
        if (bitmap != null)
          updatePhoto();
      }
    });
  }

  private void initComponent() {
    findViewById(R.id.gallery).setOnClickListener(onClickGallery);
    findViewById(R.id.camera).setOnClickListener(onClickPhoto);
    image = findViewById(R.id.image);
    Glide.with(this).load(App.getServer() + "/FutImages/upload/players/" + imageName).apply(RequestOptions.circleCropTransform()).into(image);
  }

  private View.OnClickListener onClickGallery = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
      photoPickerIntent.setType("image/*");
      startActivityForResult(photoPickerIntent, IMAGE_GALLERY);
    }
  };

  private final View.OnClickListener onClickPhoto = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if(isOpenCamera) {
        return;
      }
      else {
        isOpenCamera = true;
      }
      // Both callbacks close the dialog; a captured file is only previewed and is uploaded later,
      // when the check icon is pressed.
      dialog = new DialogCamera(AJPicture.this, new CustomCamera.CustomCameraListener() {
        @Override
        public void onPhotoTaked(File file) {
          isOpenCamera = false;
          dialog.cancel();
          Glide.with(AJPicture.this).load(file).apply(RequestOptions.circleCropTransform()).into(image);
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
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Cancelled picks or null data leave the preview unchanged. Glide loads the gallery URI
    // directly, with no file path lookup.
    if (resultCode == Activity.RESULT_OK && null != data) {
      try {
        if (requestCode == IMAGE_GALLERY) {
          Uri imgUri = data.getData();
          Glide.with(this).load(imgUri).apply(RequestOptions.circleCropTransform()).into(image);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Resolves a content URI through the media store DATA column and falls back to uri.getPath()
   * when the query returns no cursor.
   */
  public String getPath(Uri uri) {

    if (uri == null)
      return null;

    String[] projection = {MediaStore.Images.Media.DATA};
    Cursor cursor = managedQuery(uri, projection, null, null, null);
    if (cursor != null) {
      int column_index = cursor
        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      cursor.moveToFirst();
      String path = cursor.getString(column_index);
      cursor.close();
      return path;
    }

    return uri.getPath();
  }

  private byte[] bitmapToByte(Bitmap bitmap) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Encodes the bitmap as JPEG at quality 100, the highest setting.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
    return bytes.toByteArray();
  }

  private void updatePhoto() {
    // The cast depends on the check listener having already seen a BitmapDrawable.
    Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
    User user = new DUser(this).get();
    Player player = new DPlayer(this).get();

    UploadImage uploadImage = new UploadImage();
    // The upload is keyed by the user's id, while the task itself receives the player.
    uploadImage.setId(user.getId());
    uploadImage.setTipo("player");
    // The new file name is built from the current millisecond time with a .jpg extension.
    uploadImage.setName(new Date().getTime() + ".jpg");
    uploadImage.setImage(JFunctions.encodeImage(bitmap));
    showProgressDialog("guardando imagen...");

    final Player finalPlayer = player;
    TaskPostSendPhoto task = new TaskPostSendPhoto(this, player, uploadImage, new TaskPostSendPhoto.OnPostUpload() {
      @Override
      public void onPostUpload(WsResponse response) {
        // The progress dialog is hidden for every response; on failure the activity stays open
        // with the preview.
        hideProgressDialog();
        if (response == WsResponse.Ok) {
          // The local player record is updated only after the server accepts the upload.
          finalPlayer.setImage(uploadImage.getName());
          finalPlayer.setAction(Action.Update);
          new DPlayer(AJPicture.this).save(finalPlayer);
          Intent goBack = new Intent();
          goBack.putExtra("image", uploadImage.getName());
          setResult(-1, goBack);
          finish();
        }
      }
    });
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }
}
