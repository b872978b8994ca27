/*
 * Posts the answer to a pichanga-join notification on a background thread and tells an
 * OnPostPichanga listener on the UI thread whether it worked. doInBackground sets the stored token
 * on a new WebService, sends the notification and maps the returned count to a status.
 */
package com.dravitro.futplayersapp.task.notification;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Notification;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostAnswerJoinPichanga extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private Notification notification;
    private OnPostPichanga onPostPichanga;

    public TaskPostAnswerJoinPichanga(Context context, Notification notification, OnPostPichanga onPostPichanga) {
        this.context = context;
        this.notification = notification;
        this.onPostPichanga = onPostPichanga;
    }

    @Override
    protected WsResponse doInBackground(Void... aVoid) {

        // Created outside the try, so a failure here is not converted into WsResponse.Error.
        WebService webService = new WebService(context);
        DToken dToken = new DToken(context);
        webService.setToken(dToken.get().token);
        try {

            Long count = webService.sendAnswerJoinPichanga(notification);
            // The count must be positive for Ok. For example, 1 gives Ok, while 0, a negative
            // value or a caught exception gives Error.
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
        onPostPichanga.onPostPichanga(wsResponse);
    }

    public interface OnPostPichanga {
        void onPostPichanga(WsResponse wsResponse);
    }
}
