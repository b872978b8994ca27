/*
 * Loads one match by id from the web service on a background thread and gives the callback a
 * status together with the match. doInBackground sets the match field and returns Ok or Error.
 * onPostExecute then forwards both on the UI thread.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskGetMatch extends AsyncTask<Void, Void, WsResponse> {

    public interface OnGetMatch {
        void onGetMatch(WsResponse wsResponse, Match match);
    }

    private Context context;
    /**
     * Starts as an empty Match, so on Error the callback gets this blank object, not null. On
     * success it is replaced by whatever getMatch returns.
     */
    private Match match = new Match();
    private OnGetMatch onGetMatch;
    private Long idMatch;

    public TaskGetMatch(Context context, Long idMatch, OnGetMatch onGetMatch) {
        this.context = context;
        this.idMatch = idMatch;
        this.onGetMatch = onGetMatch;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {
            WebService webService = new WebService(context);
            String token = new DToken(context).get().token;
            webService.setToken(token);
            match = webService.getMatch(idMatch);
            // Ok means the token read and getMatch both finished without throwing.
            return WsResponse.Ok;
        } catch (Exception ex) {
            ex.printStackTrace();
            return WsResponse.Error;
        }
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        // Passes the match even on Error, so callbacks should check the status first.
        onGetMatch.onGetMatch(wsResponse, match);
    }
}
