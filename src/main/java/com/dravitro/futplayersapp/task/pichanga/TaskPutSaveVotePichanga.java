/*
 * Saves the votes recorded on a pichanga on a background thread and passes Ok or Error to
 * OnPutPichanga on the UI thread. doInBackground authenticates a new WebService with the stored
 * token, puts the pichanga and converts the numeric reply into a status.
 */
package com.dravitro.futplayersapp.task.pichanga;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPutSaveVotePichanga extends AsyncTask<Void,Void, WsResponse> {

    private Context context;
    private Pichanga pichanga;
    private OnPutPichanga onPutPichanga;

    public TaskPutSaveVotePichanga(Context context, Pichanga pichanga, OnPutPichanga onPutPichanga) {
        this.context = context;
        this.pichanga = pichanga;
        this.onPutPichanga = onPutPichanga;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        // This setup is outside the try, so its exceptions do not become an Error status.
        WebService webService = new WebService(context);

        DToken dToken = new DToken(context);
        webService.setToken(dToken.get().token);
        try {

            long response =  webService.putSaveVotePichanga(pichanga);
            // A reply greater than zero is treated as success. Zero, a negative value or a caught
            // exception falls through to Error.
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
