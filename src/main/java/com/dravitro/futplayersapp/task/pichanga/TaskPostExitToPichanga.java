/*
 * Posts a player's exit from a pichanga on a background thread and reports Ok or Error to
 * OnPostFinish on the UI thread. doInBackground authenticates a new WebService with the stored
 * token and sends the ExitPichanga. The numeric result of that call decides the status.
 */
package com.dravitro.futplayersapp.task.pichanga;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.ExitPichanga;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostExitToPichanga extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private ExitPichanga exitPichanga;
    private OnPostFinish onPostFinish;

    public TaskPostExitToPichanga(Context context, ExitPichanga exitPichanga, OnPostFinish onPostFinish) {
        this.context = context;
        this.exitPichanga = exitPichanga;
        this.onPostFinish = onPostFinish;
    }

    @Override
    protected WsResponse doInBackground(Void... aVoid) {
        // Setup sits outside the try, so only the post and its comparison are caught and mapped to
        // Error.
        WebService webService = new WebService(context);
        DToken dToken = new DToken(context);
        webService.setToken(dToken.get().token);
        try {

            // Success needs a result above zero. Zero, a negative result or a caught exception
            // falls through to Error.
            if (webService.postExitPichanga(exitPichanga) > 0 ){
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
