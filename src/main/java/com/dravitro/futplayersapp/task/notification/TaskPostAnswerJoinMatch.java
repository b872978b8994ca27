/*
 * Sends the user's answer to a match-join notification in the background and reports the outcome
 * to an OnPostMatch listener on the UI thread. doInBackground authenticates a WebService with the
 * stored token, posts the notification and turns the returned count into Ok or Error.
 */
package com.dravitro.futplayersapp.task.notification;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Notification;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostAnswerJoinMatch extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private Notification notification;
    private OnPostMatch onPostMatch;

    public TaskPostAnswerJoinMatch(Context context, Notification notification, OnPostMatch onPostMatch) {
        this.context = context;
        this.notification = notification;
        this.onPostMatch = onPostMatch;
    }

    @Override
    protected WsResponse doInBackground(Void... params) {

        // This setup runs before the try, so only the send and its check are caught and mapped to
        // Error.
        WebService webService = new WebService(context);
        DToken dToken = new DToken(context);
        webService.setToken(dToken.get().token);
        try {

            Long count = webService.sendAnswerJoinMatch(notification);
            // A count of 0 or less falls through to Error. A null Long throws on unboxing, is
            // caught, and also ends in Error.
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
        onPostMatch.onPostMatch(wsResponse);
    }

    public interface OnPostMatch {
        void onPostMatch(WsResponse wsResponse);
    }
}
