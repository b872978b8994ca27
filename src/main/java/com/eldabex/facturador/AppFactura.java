/*
 * Holds app-wide constants (payment-type codes, a log tag, the app name) and small static helpers
 * for the photo folder and the current clock time.
 */
package com.eldabex.facturador;

import android.os.Environment;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class AppFactura {
    
    public static final Integer TIPO_PAGO_EFECTIVO = 1;
    public static final Integer TIPO_PAGO_TARJETA = 2;
    
    
    public static final String TAG = "com.eldabex.facturador";
    public static final String NAME = "Facturador";
    
    
    
    //RUTA DE IMÁGENES DE LA APLICACIÓN DENTRO DEL DIRECTORIO PÚBLICO DE IMÁGENES
    public static File getPhotoDir() {
        // The folder is the platform's public Pictures directory plus a subfolder named after
        // NAME. mkdirs runs on every call and its result is ignored, so an existing folder is
        // simply returned.
        File photosDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+
                File.separator+
                AppFactura.NAME+
                File.separator);
        photosDir.mkdirs();
        return photosDir;
    }

    public static Long getCurrentTime (){
        return Calendar.getInstance().getTimeInMillis();
    }

    public static Date getCurrentDate(){
        return Calendar.getInstance().getTime();
    }
}
