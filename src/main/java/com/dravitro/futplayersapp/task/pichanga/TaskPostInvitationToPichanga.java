/*
 * Sends a pichanga invitation described by RequestPlayers in the background and passes Ok or Error
 * to OnPostFinish on the UI thread. doInBackground gives a new WebService the stored token, posts
 * the request and judges the numeric reply.
 */
package com.dravitro.futplayersapp.task.pichanga;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.RequestPlayers;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostInvitationToPichanga extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private RequestPlayers requestPlayers;
    private OnPostFinish onPostFinish;

    public TaskPostInvitationToPichanga(Context context, RequestPlayers requestPlayers, OnPostFinish onPostFinish) {
        this.context = context;
        this.requestPlayers = requestPlayers;
        this.onPostFinish = onPostFinish;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {

        // Because these calls come before the try, an exception while building the service or
        // reading the token is not mapped to Error.
        WebService webService = new WebService(context);
        DToken dToken = new DToken(context);
        webService.setToken(dToken.get().token);

        try {


            // A reply greater than zero means Ok. For example, 5 gives Ok, while 0 or an exception
            // leaves the method at the Error return.
            if (webService.postInvitationToPichanga(requestPlayers) > 0 ){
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
        onPostFinish.onPostFinish(wsResponse);
    }

    public interface OnPostFinish {
        void onPostFinish(WsResponse wsResponse);
    }
}
