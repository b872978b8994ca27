package com.dravitro.futplayersapp.legacy.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.util.Functions;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at the first URL parameter on a background thread, then saves it under
 * fileName on the main thread.
 */
public class DownloadImage extends AsyncTask<String, Void, Bitmap> {
    private Context context;
    private String fileName;

    public DownloadImage(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    //Descarga una imagen desde la url y retorna el bitmap
    private Bitmap downloadImageBitmap(String sUrl){
        Bitmap bitmap = null;
        try{
            //Establece la conexión
            InputStream inputStream = new URL(sUrl).openStream();
            //Decodifica la imagen a partir del stream
            bitmap = BitmapFactory.decodeStream(inputStream);
            //Cierra el stream
            inputStream.close();

        }catch(Exception e){
            Log.d(App.getTag(), "Exception 1, Something went wrong!");
            e.printStackTrace();
        }

        // Null when the connection fails or the stream can't be decoded as an image.
        return bitmap;
    }

    //En segundo plano
    @Override
    protected Bitmap doInBackground(String... params) {
        return downloadImageBitmap(params[0]);
    }

    //Después de descargar
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Nothing is saved when the download or decoding failed.
        if (bitmap != null) {
            Functions.Companion.saveImage(context, fileName, bitmap);
        }
    }
}
