/*
 * Creates a pichanga on the server in the background and reports both a status and the id the
 * server returned to OnPostPichanga on the UI thread. doInBackground stores the reply in the id
 * field, and onPostExecute reads that same field.
 */
package com.dravitro.futplayersapp.task.pichanga;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostPichanga extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private Pichanga pichanga;
    private OnPostPichanga onPostPichanga;
    /**
     * Stays 0 if the post throws. Otherwise it holds whatever the service returned, so the
     * listener receives it even when the status is Error.
     */
    private long id;

    public TaskPostPichanga(Context context, Pichanga pichanga, OnPostPichanga onPostPichanga) {
        this.context = context;
        this.pichanga = pichanga;
        this.onPostPichanga = onPostPichanga;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {

        WebService webService = new WebService(context);
        DToken dToken = new DToken(context);
        webService.setToken(dToken.get().token);

        try {

            // The returned value serves as both the new id and the success test. For example, 57
            // gives Ok with id 57, while 0 gives Error with id 0.
            id = webService.postPichanga(pichanga);
            if (id > 0 ){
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
        onPostPichanga.onPostPichanga(wsResponse, id);
    }

    public interface OnPostPichanga {
        void onPostPichanga(WsResponse wsResponse, long id);
    }
}
