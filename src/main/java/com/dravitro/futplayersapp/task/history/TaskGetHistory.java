/*
 * Fetches one user's match history in the background and reports it through OnHistory on the main
 * thread. The callback gets Ok with the list from WebService, or Error after any exception.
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

public class TaskGetHistory extends AsyncTask<Void,Void,WsResponse> {
    private Context context;
    private Long idUser;
    private OnHistory onHistory;
    private List<Match> lstMatches;


    public TaskGetHistory(Context _context, Long _idUser, OnHistory onHistory) {
        this.context = _context;
        this.idUser = _idUser;
        // Starting with an empty list means the callback still gets a non-null, empty list after
        // an Error.
        this.lstMatches = new ArrayList<>();
        this.onHistory = onHistory;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {
            WebService webService = new WebService(context);

            DToken dToken = new DToken(context);
            webService.setToken(dToken.get().token);

            // The assignment happens only when the token lookup and this request both return
            // normally. If either throws, lstMatches keeps the empty list.
            this.lstMatches = webService.getHistoryMatchs(idUser);

            return WsResponse.Ok;
        } catch (Exception exception) {
            exception.printStackTrace();
            return WsResponse.Error;
        }
    }


    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        this.onHistory.onHistory(wsResponse, this.lstMatches);
    }

    public interface OnHistory {
        void onHistory(WsResponse response, List<Match> lstMatches);
    }
}
