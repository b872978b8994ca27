/*
 * Sends the response to a team-join notification in the background and passes Ok or Error to an
 * OnPostTeam listener on the UI thread. doInBackground authenticates a WebService with the stored
 * token and calls the team-specific send. The returned count decides the status.
 */
package com.dravitro.futplayersapp.task.notification;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Notification;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostAnswerJoinTeam extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private Notification notification;
    private OnPostTeam onPostTeam;

    public TaskPostAnswerJoinTeam(Context context, Notification notification, OnPostTeam onPostTeam) {
        this.context = context;
        this.notification = notification;
        this.onPostTeam = onPostTeam;
    }

    @Override
    protected WsResponse doInBackground(Void... aVoid) {

        // Token lookup and service setup are outside the try, so only the send and its check can
        // produce Error.
        WebService webService = new WebService(context);
        DToken dToken = new DToken(context);
        webService.setToken(dToken.get().token);
        try {

            Long count = webService.sendResponseToJoinTeamNotification(notification);
            // Any count at or below zero, or an exception during the send, leads to Error. For
            // example, a count of 2 yields Ok.
            if (count > 0) {
                return WsResponse.Ok;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onPostTeam.onPostTeam(wsResponse);
    }

    public interface OnPostTeam {
        void onPostTeam(WsResponse wsResponse);
    }
}
