/*
 * Runs a Places text search for a name in the background and returns the parsed result to a
 * callback on the main thread. doInBackground reads the stored player's city coordinates and the
 * saved token, builds the query URL and asks WebService for a PlaceGoogle. onPostExecute then
 * passes that value to OnFinish.
 */
package com.dravitro.futplayersapp.task.google;

import android.content.Context;
import android.os.AsyncTask;

import java.net.URLEncoder;

import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.google.PlaceGoogle;
import com.dravitro.futplayersapp.service.WebService;

public class TaskGetPlace extends AsyncTask<Void,Void,PlaceGoogle> {
    private Context context;
    private String placeName;
    private PlaceGoogle placeGoogle;
    private OnFinish onFinish;

    public interface OnFinish {
        void onFinish(PlaceGoogle placeGoogle);
    }

    public TaskGetPlace(Context context, String placeName, OnFinish onFinish) {
        this.context = context;
        this.placeName = placeName;
        this.onFinish = onFinish;
    }

    /**
     * Any exception is caught and turned into a null result. This covers a missing stored player
     * or token, an encoding error and a failed request.
     */
    @Override
    protected PlaceGoogle doInBackground(Void... voids) {
        try {
            DPlayer dPlayer = new DPlayer(context);
            Player player = dPlayer.get();

            String sPlaceName = this.placeName;

            // Biases the search to the player's city within a 2000 m radius. %2C is the encoded
            // comma between latitude and longitude, and placeName is URL-encoded. The Places
            // search is asked at App.placesServer, which runs and tests point at this machine.
            String sUrl = App.getPlacesServer() + "/maps/api/place/textsearch/json?location=" + player.getLatitudeCity() + "%2C" + player.getLongitudeCity() + "&query=" + URLEncoder.encode(sPlaceName, "UTF-8") + "&radius=2000&key=YOUR_MAPS_API_KEY";
            
            WebService webService = new WebService(context);
            DToken dToken = new DToken(context);
            webService.setToken(dToken.get().token);
            placeGoogle = webService.getPlaceGoogle(sUrl);

            return placeGoogle;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(PlaceGoogle placeGoogle) {
        super.onPostExecute(placeGoogle);
        // onFinish is dereferenced, so it must not be null. It receives null when the search
        // failed.
        this.onFinish.onFinish(placeGoogle);
    }
}
