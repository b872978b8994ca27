/*
 * Fetches a user's combined history as one WsHistoryUnified object in the background. It passes
 * that object, with an Ok or Error status, to OnHistory on the main thread.
 */
package com.dravitro.futplayersapp.task.history;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.WsHistoryUnified;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskGetHistoryUnified extends AsyncTask<Void,Void,WsResponse> {
    private Context context;
    private Long idUser;
    private OnHistory onHistory;
    /**
     * There is no initial value, so after an Error the callback receives null here, unlike the
     * list-based history tasks.
     */
    private WsHistoryUnified wsHistoryUnified;

    public TaskGetHistoryUnified(Context _context, Long _idUser, OnHistory onHistory) {
        this.context = _context;
        this.idUser = _idUser;
        this.onHistory = onHistory;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {
            WebService webService = new WebService(context);

            DToken dToken = new DToken(context);
            webService.setToken(dToken.get().token);

            this.wsHistoryUnified = webService.getHistoryUnified(idUser);

            // Ok only means no exception was thrown. A null result from WebService would still be
            // reported as Ok.
            return WsResponse.Ok;
        } catch (Exception exception) {
            exception.printStackTrace();
            return WsResponse.Error;
        }
    }


    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        this.onHistory.onHistory(wsResponse, this.wsHistoryUnified);
    }

    public interface OnHistory {
        void onHistory(WsResponse response, WsHistoryUnified wsHistoryUnified);
    }
}
