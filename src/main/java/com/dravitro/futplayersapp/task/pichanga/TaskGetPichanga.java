/*
 * Loads one pichanga by id on a background thread and hands it to OnGetPichanga on the UI thread
 * with an Ok or Error status. Token retrieval, WebService setup and the fetch all sit inside the
 * try, so any exception on that path ends in Error.
 */
package com.dravitro.futplayersapp.task.pichanga;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskGetPichanga extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private Long idPichanga;
    private OnGetPichanga onGetPichanga;
    /**
     * Preset to a new Pichanga, so a failed fetch still gives the listener a non-null object
     * alongside Error. The status, not a null check, tells failure apart.
     */
    private Pichanga pichanga = new Pichanga();

    public TaskGetPichanga(Context context, Long idPichanga, OnGetPichanga onGetPichanga) {
        this.context = context;
        this.idPichanga = idPichanga;
        this.onGetPichanga = onGetPichanga;
    }

    @Override
    protected WsResponse doInBackground(Void... params) {
        try {
            WebService webService = new WebService(context);
            DToken dtoken = new DToken(context);
            webService.setToken(dtoken.get().token);

            pichanga  = webService.getPichanga(idPichanga);
            return WsResponse.Ok;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onGetPichanga.onGetPichanga(wsResponse, pichanga);
    }

    public interface OnGetPichanga {
        void onGetPichanga(WsResponse wsResponse, Pichanga pichanga);
    }
}
