/*
 * Fetches the current weather for a coordinate over HTTP, parses the JSON body with Gson into a
 * Weather object and hands it to a callback on the UI thread. The constructor decides whether a
 * request happens at all. doInBackground returns null when there is no position, when the status
 * is not 200, or on any exception. onPostExecute calls back only for a non-null result.
 */
package com.dravitro.futplayersapp.task.main;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.entity.Weather;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class TaskWeather extends AsyncTask<Void, Void, Weather> {

    public interface OnWeather{
        void onWeather(Weather weather);
    }


    private Context context;
    private OnWeather onWeather;
    /**
     * Stays null when either coordinate given to the constructor is zero, and then no request is
     * made.
     */
    private LatLng latLng;

    public TaskWeather(Context context, double lat, double lng, OnWeather onWeather) {
        this.context = context;
        this.onWeather = onWeather;
        // A coordinate of exactly 0 counts as no position. For example, (0.0, -77.0) leaves latLng
        // null, so the callback never fires.
        if (lat != 0 && lng != 0)
            latLng = new LatLng(lat, lng);
    }

    @Override
    protected Weather doInBackground(Void... voids) {
        Weather weather = null;
        // No position was given
        if (latLng == null)
            return weather;
        StringBuilder result = new StringBuilder();
        // The query is "lat,lng" built from the two doubles, for example q=-12.05,-77.04.
        String url = "http://api.apixu.com/v1/current.json?key=YOUR_APIXU_API_KEY&q=" + latLng.latitude + "," + latLng.longitude;
        Log.d(App.getTag(), latLng.latitude + "," + latLng.longitude);
        try {
            URL apiUrl = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) apiUrl.openConnection();
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("Content-type", "application/json");
            urlConnection.setUseCaches(false);
            urlConnection.setDoInput(true);
            try {

            // Any status other than 200 skips reading, so weather stays null and the callback is
            // not called.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();
                try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;

                // Lines are joined with no separator. Newlines between JSON tokens carry no
                // meaning, so the parse is unchanged.
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                    Log.d(App.getTag(), line);

                }
                } finally {
                    // The stream is closed in finally, so it is released even if a read throws.
                    in.close();
                }
                Log.d(App.getTag(), result.toString());
                weather = new Gson().fromJson(result.toString(), Weather.class);

            }
            } finally {
                // disconnect runs in finally, on both the success path and the failure path.
                urlConnection.disconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return weather;
    }

    @Override
    protected void onPostExecute(Weather weather) {
        super.onPostExecute(weather);
            // A null result is dropped without any call. Callers therefore cannot tell a failure
            // apart from a missing position.
            if(weather!=null) {
                onWeather.onWeather(weather);
            }
    }
}
