/*
 * Retrieves the pending matches for a user id from the web service on a background thread. It
 * passes a status and the list to a callback on the UI thread.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

import java.util.ArrayList;
import java.util.List;

public class TaskGetMatchsPending extends AsyncTask<Void, Void, WsResponse> {

    public interface OnGetMatch {
        void onGetMatch(WsResponse wsResponse, List<Match> lstMatchs);
    }

    private Context context;
    /**
     * Starts as an empty list, so on Error the callback gets an empty list rather than null. A
     * successful call replaces it with the list from the service.
     */
    private List<Match> lstMatchs = new ArrayList<>();
    private OnGetMatch onGetMatch;
    private Long id_user;

    public TaskGetMatchsPending(Context context, Long id_user, OnGetMatch onGetMatch) {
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
            // The assignment happens only if getMatchPending returns normally. Otherwise the empty
            // list above stays.
            lstMatchs = webService.getMatchPending(id_user);
            // Ok means the token lookup and the service call both finished without throwing.
            return WsResponse.Ok;
        } catch (Exception ex) {
            ex.printStackTrace();
            return WsResponse.Error;
        }
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        // The list is delivered along with the status, even on Error.
        onGetMatch.onGetMatch(wsResponse, lstMatchs);
    }
}
