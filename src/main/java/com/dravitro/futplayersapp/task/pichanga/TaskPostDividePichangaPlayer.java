/*
 * Asks the server to divide the players of a pichanga, in the background, and reports the outcome
 * to OnPostPichanga on the UI thread. doInBackground sets the stored token on a new WebService,
 * posts the pichanga and turns the numeric reply into Ok or Error.
 */
package com.dravitro.futplayersapp.task.pichanga;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostDividePichangaPlayer extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private Pichanga pichanga;
    private OnPostPichanga onPostPichanga;

    public TaskPostDividePichangaPlayer(Context context, Pichanga pichanga, OnPostPichanga onPostPichanga) {
        this.context = context;
        this.pichanga = pichanga;
        this.onPostPichanga = onPostPichanga;
    }

    @Override
    protected WsResponse doInBackground(Void... aVoid) {

        // Runs before the try, so an exception here is not turned into an Error status.
        WebService webService = new WebService(context);
        DToken dToken = new DToken(context);
        webService.setToken(dToken.get().token);

        try {
            long response =  webService.postDividePichangaPlayer(pichanga);
            // Only a positive reply counts as success. For example, 3 gives Ok, while 0 or -1
            // gives Error.
            if (response > 0 ){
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
