/*
 * Sends a subscription cancel for a pichanga by posting it to the request-players status update,
 * in the background, and passes Ok or Error to OnPostFinish on the UI thread. The numeric reply
 * decides the status.
 */
package com.dravitro.futplayersapp.task.pichanga;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostSubscriptionCancel extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private Pichanga pichanga;
    private OnPostFinish onPostFinish;

    public TaskPostSubscriptionCancel(Context context, Pichanga pichanga, OnPostFinish onPostFinish) {
        this.context = context;
        this.pichanga = pichanga;
        this.onPostFinish = onPostFinish;
    }

    @Override
    protected WsResponse doInBackground(Void... aVoid) {
        // Service setup and token lookup happen before the try, so their failures do not become an
        // Error status.
        WebService webService = new WebService(context);
        DToken dToken = new DToken(context);
        webService.setToken(dToken.get().token);
        try {

            // A positive reply gives Ok. Zero, a negative value or an exception falls through to
            // Error.
            if (webService.postUpdateStatusRequestPlayers(pichanga) > 0 ){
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
