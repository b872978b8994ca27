/*
 * Loads dashboard data for a player, filtered by type, gender and position, from the web service
 * on a background thread. It reports the dashboard with a status to a callback. doInBackground
 * stores the dashboard in a field and returns Ok or Error. onPostExecute then passes both to the
 * callback on the UI thread.
 */
package com.dravitro.futplayersapp.task.main;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Dashboard;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskGetWallInformation extends AsyncTask<Void, Void, WsResponse> {

    public interface OnGetMatch {
        void onGetMatch(WsResponse wsResponse, Dashboard dashboard);
    }

    private Context context;
    private Long idPlayer;
    private Long idType;
    private Long idGender;
    private Double latitude;
    private Double longitude;
    /**
     * Assigned only when getWallInformation returns normally. On Error it stays null, so callbacks
     * must check the status before using it.
     */
    private Dashboard dashboard;
    private OnGetMatch onGetMatch;


    /**
     * Every filter is stored as given and passed unchanged to getWallInformation. The boxed types
     * allow null, which is forwarded without checks.
     */
    public TaskGetWallInformation(Context context, Long idPlayer, Long idType, Long idGender, Double latitude, Double longitude, OnGetMatch onGetMatch) {
        this.context = context;
        this.idPlayer = idPlayer;
        this.idType = idType;
        this.idGender = idGender;
        this.latitude =latitude;
        this.longitude =longitude;
        this.onGetMatch = onGetMatch;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {
            WebService webService = new WebService(context);
            String token = new DToken(context).get().token;
            webService.setToken(token);
            dashboard = webService.getWallInformation(idPlayer, idType,idGender,latitude,longitude);
            // Ok means the token read and the service call both finished without throwing. Any
            // exception gives Error.
            return WsResponse.Ok;
        } catch (Exception ex) {
            ex.printStackTrace();
            return WsResponse.Error;
        }
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        // Runs on the UI thread after doInBackground, so the callback can touch views directly.
        onGetMatch.onGetMatch(wsResponse, dashboard);
    }
}
