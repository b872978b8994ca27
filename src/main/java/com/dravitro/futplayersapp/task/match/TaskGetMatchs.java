/*
 * Searches for matches by city id, type, gender and coordinate through the web service on a
 * background thread. It returns a unified history object with a status through a callback.
 * doInBackground fills a field that onPostExecute reads after it completes, so the callback runs
 * on the UI thread with the final value.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.WsHistoryUnified;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskGetMatchs extends AsyncTask<Void, Void, WsResponse> {

    public interface OnSearchMatchs {
        void onSearchMatchs(WsResponse wsResponse, WsHistoryUnified history);
    }

    private Context context;
    private String idCity;
    /**
     * Unlike the city id, these filters are primitives and cannot be null. The caller must always
     * pass concrete numbers.
     */
    private long idType;
    private long idGender;
    private double latitude;
    private double longitude;
    /**
     * Has no initial value and is assigned only on success, so on Error the callback receives
     * null.
     */
    private WsHistoryUnified wsHistoryUnified;
    private OnSearchMatchs onSearchMatchs;

    public TaskGetMatchs(Context context, String idCity, long idType,long idGender, double latitude, double longitude, OnSearchMatchs onSearchMatchs) {
        this.context = context;
        this.idCity = idCity;
        this.idType = idType;
        this.idGender = idGender;
        this.latitude=latitude;
        this.longitude=longitude;
        this.onSearchMatchs = onSearchMatchs;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {
            WebService webService = new WebService(context);
            String token = new DToken(context).get().token;
            webService.setToken(token);
            // The filters go to the service in this order: city id, type, gender, latitude,
            // longitude.
            wsHistoryUnified = webService.getSearchMatchsGoogle(idCity, idType,idGender,latitude,longitude);
            return WsResponse.Ok;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, including one from the token lookup, ends here as Error.
            return WsResponse.Error;
        }
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onSearchMatchs.onSearchMatchs(wsResponse, wsHistoryUnified);
    }
}
