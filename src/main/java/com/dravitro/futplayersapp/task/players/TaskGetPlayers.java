/*
 * Loads a list of players filtered by city, gender and a latitude/longitude point on a background
 * thread and delivers it to an OnPlayers listener. The constructor stores the filters.
 * doInBackground sets the session token on a WebService and replaces lstPlayers with the service
 * result. onPostExecute then passes the status and the list to the listener.
 */
package com.dravitro.futplayersapp.task.players;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

import java.util.ArrayList;
import java.util.List;

public class TaskGetPlayers extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private OnPlayers onPlayers;

    public interface OnPlayers {
        void onPlayers(WsResponse result, List<Player> players);
    }

    private long idCity;
    private long idGender;
    private double longitude;
    private double latitude;

    /**
     * Starts as an empty list, so the listener gets an empty list rather than null when the token
     * read or the request throws before assignment.
     */
    private List<Player> lstPlayers = new ArrayList<Player>();

    /**
     * Latitude comes before longitude in this parameter list, and the getPlayers call below uses
     * the same order.
     */
    public TaskGetPlayers(Context context,
                          long idCity, long idGender,
                          double latitude, double longitude,
                          OnPlayers onPlayers) {
        this.context = context;
        this.idCity = idCity;
        this.idGender = idGender;
        this.longitude = longitude;
        this.latitude = latitude;
        this.onPlayers = onPlayers;
    }


    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {

            WebService service = new WebService(context);
            service.setToken(new DToken(context).get().token);

            lstPlayers =
                    service.getPlayers(idCity, idGender, latitude, longitude);

            return  WsResponse.Ok;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onPlayers.onPlayers(wsResponse, lstPlayers);
    }
}
