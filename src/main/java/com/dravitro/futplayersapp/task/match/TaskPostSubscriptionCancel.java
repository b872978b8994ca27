/*
 * Cancels a subscription to a match off the UI thread. doInBackground builds a WebService, gives
 * it the token stored in DToken, and calls postUpdateStatusRequestPlayers with the match.
 * onPostExecute then passes the resulting WsResponse to the OnPostFinish callback on the UI
 * thread. Like any AsyncTask, an instance can be executed only once.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostSubscriptionCancel extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private Match match;
    private OnPostFinish onPostFinish;


    public TaskPostSubscriptionCancel(Context context, Match match, OnPostFinish onPostFinish){
        this.context = context;
        this.match = match;
        this.onPostFinish = onPostFinish;
    }

    @Override
    protected WsResponse doInBackground(Void... params) {
        WebService webService = new WebService(context);

        DToken dToken = new DToken(context);
        // The token is read before the try block, so a failure while reading it is not turned into
        // Error.
        webService.setToken(dToken.get().token);

        try {
            // Any result above zero counts as Ok; zero, a negative result or an exception falls
            // through to Error.
            if(webService.postUpdateStatusRequestPlayers(match) > 0F)
            return WsResponse.Ok;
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
