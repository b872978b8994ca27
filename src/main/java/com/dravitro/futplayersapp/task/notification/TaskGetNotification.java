/*
 * Fetches a player's notifications off the UI thread and hands the result to a caller-supplied
 * listener. doInBackground builds a WebService, gives it the stored token and asks for the
 * notifications of idPlayer. onPostExecute then passes the status and the list field to
 * OnGetNotification on the UI thread.
 */
package com.dravitro.futplayersapp.task.notification;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Notification;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

import java.util.ArrayList;
import java.util.List;

public class TaskGetNotification extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private Long idPlayer;
    private OnGetNotification onGetNotification;
    /**
     * Starts as an empty list, so when the fetch throws, the listener receives an empty list
     * together with WsResponse.Error instead of null.
     */
    private List<Notification> lstNotification = new ArrayList<>();

    public TaskGetNotification(Context context, Long idPlayer, OnGetNotification onGetNotification) {
        this.context = context;
        this.idPlayer = idPlayer;
        this.onGetNotification = onGetNotification;
    }

    @Override
    protected WsResponse doInBackground(Void... params) {

        // Reading the token, building the service and fetching all sit inside the try, so an
        // exception from any of these steps ends in Error.
        try {
            WebService webService = new WebService(context);
            DToken dToken = new DToken(context);
            webService.setToken(dToken.get().token);
            this.lstNotification = webService.getNotifications(idPlayer);
            return WsResponse.Ok;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onGetNotification.onGetNotification(wsResponse, lstNotification);
    }

    public interface OnGetNotification {
        void onGetNotification(WsResponse wsResponse, List<Notification> lstNotification);
    }
}
