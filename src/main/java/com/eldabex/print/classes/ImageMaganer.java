package com.eldabex.print.classes;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageMaganer {

    /**
     * JPEG bytes of the bitmap at the given quality (0..100).
     */
    public static byte[] toByteArray(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }
}
