/*
 * Saves changes to a pichanga on the server in the background and reports Ok or Error to
 * OnPutPichanga on the UI thread. doInBackground authenticates a new WebService with the stored
 * token, sends the pichanga and converts the numeric reply into a status.
 */
package com.dravitro.futplayersapp.task.pichanga;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPutPichanga extends AsyncTask<Void,Void, WsResponse> {

    private Context context;
    private Pichanga pichanga;
    private OnPutPichanga onPutPichanga;

    public TaskPutPichanga(Context context, Pichanga pichanga, OnPutPichanga onPutPichanga) {
        this.context = context;
        this.pichanga = pichanga;
        this.onPutPichanga = onPutPichanga;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        // Because the service and token are set up outside the try, an exception here is not
        // mapped to Error.
        WebService webService = new WebService(context);

        DToken dToken = new DToken(context);
        webService.setToken(dToken.get().token);
        try {

            long response =  webService.putPichanga(pichanga);
            // Only a reply above zero counts as success. For example, 1 gives Ok, while 0 or -1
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
        onPutPichanga.onPutPichanga(wsResponse);
    }

    public interface OnPutPichanga {
        void onPutPichanga(WsResponse wsResponse);
    }
}
