/*
 * Requests a unified statistics object for a team, a match and a third id through
 * GetHistoryByTeamFilterFinishUnified on a background thread. It hands the object with a status to
 * a callback. doInBackground stores the result in a field, and onPostExecute forwards it on the UI
 * thread after the work completes.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.WsStatisticsUnified;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskGetStatisticsUnified extends AsyncTask<Void, Void, WsResponse> {

    public interface OnStatistics {
        void onStatistics(WsResponse wsResponse, WsStatisticsUnified wsStatisticsUnified);
    }

    private Context context;
    private OnStatistics onStatistics;
    /**
     * Has no initial value and is assigned only when the call succeeds, so the callback gets null
     * on Error.
     */
    private WsStatisticsUnified wsStatisticsUnified;
    private Long idTeamSelected;
    private Long idMatch;
    private Long idPichanga;

    /**
     * All three ids are stored as boxed values and forwarded in this order: team, match,
     * idPichanga. Null values are passed through unchanged.
     */
    public TaskGetStatisticsUnified(Context context, Long idTeamSelected, Long idMatch,Long idPichanga, OnStatistics onStatistics) {
        this.context = context;
        this.idTeamSelected = idTeamSelected;
        this.idMatch = idMatch;
        this.idPichanga = idPichanga;
        this.onStatistics = onStatistics;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {
            WebService webService = new WebService(context);
            String token = new DToken(context).get().token;
            webService.setToken(token);
            // Ok is reached only if this call and the token read above both return without
            // throwing.
            wsStatisticsUnified = webService.GetHistoryByTeamFilterFinishUnified(idTeamSelected,idMatch,idPichanga);
            return WsResponse.Ok;
        } catch (Exception ex) {
            ex.printStackTrace();
            return WsResponse.Error;
        }
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        // Callbacks should check the status first, because the object is null whenever the status
        // is Error.
        onStatistics.onStatistics(wsResponse, wsStatisticsUnified);
    }
}
