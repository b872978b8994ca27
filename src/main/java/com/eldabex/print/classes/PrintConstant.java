/*
 * Gives the folder for print images, a Print subfolder of the shared Pictures directory that
 * mkdirs creates on each call if needed, and the current time in milliseconds since the epoch.
 */
package com.eldabex.print.classes;

import android.os.Environment;

import java.io.File;
import java.util.Calendar;

public class PrintConstant {

    public static final String NAME = "Print";

    //RUTA DE IMÁGENES DE IMPRESIÓN DENTRO DEL DIRECTORIO PÚBLICO DE IMÁGENES
    public static File getPhotoDir() {
        File photosDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() +
                File.separator +
                PrintConstant.NAME +
                File.separator);
        photosDir.mkdirs();
        return photosDir;
    }

    public static Long getCurrentTime() {
        // Same value as System.currentTimeMillis(), boxed as a Long.
        return Calendar.getInstance().getTimeInMillis();
    }
}
