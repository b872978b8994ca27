package com.dravitro.futplayersapp.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the gallery or the camera and reads them back as bitmaps no larger than
 * MAX_SIDE pixels on their longer side. Each picked picture is one ImagePickers.
 */
public class ImagePickers {

    private static final int MAX_SIDE = 1024;
    private static final String CAMERA_FILE = "camera.jpg";

    private final Bitmap bitmap;

    private ImagePickers(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * A chooser between the gallery (one picture, or several when multiple is true) and the
     * camera, which writes its photo through the app's FileProvider to a file in its cache.
     */
    public static Intent getPickImageIntent(Context context, boolean multiple) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", getCameraFile(context)));
        Intent chooser = Intent.createChooser(pick, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        return chooser;
    }

    /**
     * The camera answers with no data (its photo is in the file); the gallery answers with Uris.
     */
    public static boolean isCamera(Intent data) {
        return data == null || (data.getData() == null && data.getClipData() == null);
    }

    /**
     * The pictures of a getPickImageIntent result; empty when it was cancelled or none could be
     * read.
     */
    public static List<ImagePickers> getImageFromResult(Context context, int requestCode, int resultCode, Intent data) {
        List<ImagePickers> images = new ArrayList<>();
        if (resultCode != Activity.RESULT_OK)
            return images;

        List<Uri> uris = new ArrayList<>();
        if (isCamera(data)) {
            uris.add(Uri.fromFile(getCameraFile(context)));
        } else if (data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++)
                uris.add(clipData.getItemAt(i).getUri());
        } else {
            uris.add(data.getData());
        }

        for (Uri uri : uris) {
            Bitmap bitmap = getImageResized(context, uri);
            if (bitmap != null)
                images.add(new ImagePickers(bitmap));
        }
        return images;
    }

    /**
     * Decodes the picture at the Uri, halving it until its longer side is at most MAX_SIDE.
     * Returns null when it cannot be read.
     */
    public static Bitmap getImageResized(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE)
                sample *= 2;

            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File getCameraFile(Context context) {
        return new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), CAMERA_FILE);
    }
}
