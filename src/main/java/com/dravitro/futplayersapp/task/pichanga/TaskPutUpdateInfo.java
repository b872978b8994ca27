/*
 * Sends an updated Pichanga to the web service on a background thread and reports the outcome to
 * the caller's listener on the UI thread. doInBackground attaches the stored session token to a
 * new WebService and calls putPichangaUpdateInfo. A positive return value becomes Ok, while zero,
 * a negative value or an exception becomes Error. onPostExecute then hands that value to
 * OnPutPichanga.
 */
package com.dravitro.futplayersapp.task.pichanga;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Pichanga;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPutUpdateInfo extends AsyncTask<Void, Void, WsResponse> {
    private Context context;
    private Pichanga pichanga;

    public interface OnPutPichanga {
        void onPutPichanga(WsResponse result);
    }

    private OnPutPichanga onPutPichanga;

    public TaskPutUpdateInfo(Context context, Pichanga pichanga, OnPutPichanga onPutPichanga) {
        this.context = context;
        this.pichanga = pichanga;
        this.onPutPichanga = onPutPichanga;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        WebService service = new WebService(context);
        service.setToken(new DToken(context).get().token);
        try {
            if(service.putPichangaUpdateInfo(pichanga)>0){
                return WsResponse.Ok;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        // Runs on the UI thread after doInBackground, so the listener always receives a status
        // value; a failed request arrives as Error, not as an exception.
        onPutPichanga.onPutPichanga(wsResponse);
    }
}
