/*
 * Requests a list of matches for a selected team and a match id through the web service's
 * GetHistoryByTeamFilterFinish call on a background thread. It hands the list with a status to a
 * callback. doInBackground fills the list field, and onPostExecute passes it on the UI thread.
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

public class TaskGetStatistics extends AsyncTask<Void, Void, WsResponse> {

    public interface OnStatistics {
        void onStatistics(WsResponse wsResponse, List<Match> lstMatches);
    }

    private Context context;
    private OnStatistics onStatistics;
    /**
     * Starts as an empty list, so on Error the callback gets an empty list, never null.
     */
    private List<Match> lstMatches = new ArrayList<>();
    private Long idTeamSelected;
    private Long idMatch;

    /**
     * Both ids are stored as boxed values and forwarded unchanged to the service, so null is
     * passed through.
     */
    public TaskGetStatistics(Context context, Long idTeamSelected, Long idMatch, OnStatistics onStatistics) {
        this.context = context;
        this.idTeamSelected = idTeamSelected;
        this.idMatch = idMatch;
        this.onStatistics = onStatistics;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {
            WebService webService = new WebService(context);
            String token = new DToken(context).get().token;
            webService.setToken(token);
            // The team id goes first and the match id second. The assignment happens only when the
            // call returns normally.
            lstMatches = webService.GetHistoryByTeamFilterFinish(idTeamSelected,idMatch);
            return WsResponse.Ok;
        } catch (Exception ex) {
            ex.printStackTrace();
            return WsResponse.Error;
        }
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        // Delivered with the status, so an empty list on Ok can be told apart from one on Error.
        onStatistics.onStatistics(wsResponse, lstMatches);
    }
}
