/*
 * Updates a pichanga's team image on a background thread and forwards the server's
 * WsResponseUpdatePichangaTeam unchanged to OnPutPichanga on the UI thread. Unlike the other tasks
 * here, it returns the service's own response object instead of mapping a number to WsResponse.
 */
package com.dravitro.futplayersapp.task.pichanga;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.entity.WsResponseUpdatePichangaTeam;
import com.dravitro.futplayersapp.service.WebService;

public class TaskPostUpdatePichangaImageTeam extends AsyncTask<Void,Void, WsResponseUpdatePichangaTeam> {

    private Context context;
    private Pichanga pichanga;
    private OnPutPichanga onPutPichanga;

    public TaskPostUpdatePichangaImageTeam(Context context, Pichanga pichanga, OnPutPichanga onPutPichanga) {
        this.context = context;
        this.pichanga = pichanga;
        this.onPutPichanga = onPutPichanga;
    }

    @Override
    protected WsResponseUpdatePichangaTeam doInBackground(Void... voids) {
        // Setup comes before the try, so only the update call is caught.
        WebService webService = new WebService(context);

        DToken dToken = new DToken(context);
        webService.setToken(dToken.get().token);
        try {

            // The service result is returned as is, with no status check here, so the listener
            // must interpret it.
            return webService.postUpdateImagePichangaTeam(pichanga);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the update throws, so the listener receives null for a failed call.
        return null;
    }

    @Override
    protected void onPostExecute(WsResponseUpdatePichangaTeam wsResponseUpdatePichangaTeam) {
        super.onPostExecute(wsResponseUpdatePichangaTeam);
        onPutPichanga.onPutPichanga(wsResponseUpdatePichangaTeam);
    }

    public interface OnPutPichanga {
        void onPutPichanga(WsResponseUpdatePichangaTeam wsResponseUpdatePichangaTeam);
    }
}
