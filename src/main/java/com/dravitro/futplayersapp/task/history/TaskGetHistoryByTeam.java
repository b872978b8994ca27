/*
 * Fetches one team's match history in the background, mirroring the per-user history task. It
 * hands OnHistory either Ok with WebService's list or Error after any exception.
 */
package com.dravitro.futplayersapp.task.history;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

import java.util.ArrayList;
import java.util.List;

public class TaskGetHistoryByTeam extends AsyncTask<Void,Void,WsResponse> {
    private Context context;
    private Long idTeam;
    private OnHistory onHistory;
    private List<Match> lstMatches;


    public TaskGetHistoryByTeam(Context _context, Long _idTeam, OnHistory onHistory) {
        this.context = _context;
        this.idTeam = _idTeam;
        // Initialised empty, so on Error the callback gets an empty list rather than null.
        this.lstMatches = new ArrayList<>();
        this.onHistory = onHistory;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {
            WebService webService = new WebService(context);

            DToken dToken = new DToken(context);
            webService.setToken(dToken.get().token);

            // The assignment happens only when the request returns normally. An exception here or
            // in the token lookup leaves the empty list.
            this.lstMatches = webService.GetHistoryByTeam(idTeam);

            return WsResponse.Ok;
        } catch (Exception exception) {
            exception.printStackTrace();
            return WsResponse.Error;
        }
    }


    /**
     * Runs on the main thread after doInBackground. onHistory is dereferenced, so it must not be
     * null.
     */
    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        this.onHistory.onHistory(wsResponse, this.lstMatches);
    }

    public interface OnHistory {
        void onHistory(WsResponse response, List<Match> lstMatches);
    }
}
