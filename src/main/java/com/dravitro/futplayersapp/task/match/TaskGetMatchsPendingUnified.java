/*
 * Retrieves a single unified pending-matches object for a user id from the web service on a
 * background thread. It passes that object with a status to a callback on the UI thread.
 * doInBackground stores the result in a field that onPostExecute reads once the background work is
 * done.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.WsMatchesPendingUnified;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskGetMatchsPendingUnified extends AsyncTask<Void, Void, WsResponse> {

    public interface OnGetMatch {
        void onGetMatch(WsResponse wsResponse, WsMatchesPendingUnified matchsPendingUnified);
    }

    private Context context;
    /**
     * Has no initial value, so on Error the callback receives null and must check the status
     * before using it.
     */
    private WsMatchesPendingUnified wsMatchesPendingUnified;
    private OnGetMatch onGetMatch;
    private Long id_user;

    public TaskGetMatchsPendingUnified(Context context, Long id_user, OnGetMatch onGetMatch) {
        this.context = context;
        this.id_user = id_user;
        this.onGetMatch = onGetMatch;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {
            WebService webService = new WebService(context);
            String token = new DToken(context).get().token;
            webService.setToken(token);
            // Assigned only if getMatchesPendingUnified returns normally. The user id is forwarded
            // as given, even if it is null.
            wsMatchesPendingUnified = webService.getMatchesPendingUnified(id_user);
            return WsResponse.Ok;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, from the token read or from the service call, becomes Error.
            return WsResponse.Error;
        }
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onGetMatch.onGetMatch(wsResponse, wsMatchesPendingUnified);
    }
}
