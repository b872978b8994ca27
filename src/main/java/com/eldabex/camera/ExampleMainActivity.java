/*
 * Takes a photo in one of two ways and shows the resulting image file in ivPhoto. One way opens
 * ExampleDialogCamera as a dialog and gets the file back through cameraListener. The other starts
 * ExampleActivityCamera for a result and reads a File from the "filePhoto" extra in
 * onActivityResult.
 */
package com.eldabex.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.eldabex.R;

import java.io.File;

public class ExampleMainActivity extends Activity {
   
   private ImageView ivPhoto;
   
   /**
    * Holds the dialog from the latest tomarFoto call, so onPhotoTaked cancels the most recently
    * shown one.
    */
   private ExampleDialogCamera dialogTest;
   
   private CustomCamera.CustomCameraListener cameraListener = new CustomCamera.CustomCameraListener() {
      @Override
      public void onPhotoTaked(File filePhoto) {
         Toast.makeText(ExampleMainActivity.this
            , "Fotografia tomada: "+filePhoto.getName(), Toast.LENGTH_SHORT).show();
         Drawable drawablePhoto = BitmapDrawable.createFromPath(filePhoto.getPath());
         ivPhoto.setImageDrawable(drawablePhoto);

         // The dialog is closed only after a photo arrives; onPhotoCanceled does not cancel it.
         dialogTest.cancel();
      }
      @Override
      public void onPhotoCanceled() {
         Toast.makeText(ExampleMainActivity.this
            , "Fotografia cancelada.", Toast.LENGTH_SHORT).show();
      }
   };
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.example_camera_main);

      ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
   }
   
   public void tomarFoto(View v) {
      dialogTest = new ExampleDialogCamera(this, cameraListener);
      dialogTest.show();
   }
   
   public void tomarFotoActivity(View v) {
      Intent intent = new Intent(this, ExampleActivityCamera.class);
      // Request code 1 is the value onActivityResult checks before it reads the extra.
      startActivityForResult(intent, 1);
   }
   
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // resultCode is not checked, so any returned intent with a non-null "filePhoto" extra is
      // displayed.
      if (requestCode == 1 && data != null && data.getSerializableExtra("filePhoto") != null) {
         Drawable drawablePhoto = BitmapDrawable.createFromPath(((File)data.getSerializableExtra("filePhoto")).getPath());
         ivPhoto.setImageDrawable(drawablePhoto);
      }
      super.onActivityResult(requestCode, resultCode, data);
   }

}
