/*
 * Retrieves pending matches for the locally stored player on a background thread and passes them
 * with a status to a callback. The player id is read from DPlayer inside the background work, so
 * the caller supplies only a context and a callback.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DPlayer;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

import java.util.ArrayList;
import java.util.List;

public class TaskGetMyMatch extends AsyncTask<Void, Void, WsResponse> {

    public interface OnMyMatch {
        void onMyMatch(WsResponse wsResponse, List<Match> lstMatches);
    }

    private Context context;
    private OnMyMatch onMyMatch;
    /**
     * Starts as an empty list, which is what the callback receives on Error.
     */
    private List<Match> lstMatches = new ArrayList<>();

    public TaskGetMyMatch(Context context, OnMyMatch onMyMatch) {
        this.context = context;
        this.onMyMatch = onMyMatch;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {
            WebService webService = new WebService(context);
            String token = new DToken(context).get().token;
            webService.setToken(token);
            // The stored-player lookup is inside the try. A failure there also ends as Error, and
            // the empty list is left in place.
            lstMatches = webService.getPendingMatches(new DPlayer(context).get().getId());
            return WsResponse.Ok;
        } catch (Exception ex) {
            ex.printStackTrace();
            return WsResponse.Error;
        }
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        // The callback runs on the UI thread once doInBackground has set the list.
        onMyMatch.onMyMatch(wsResponse, lstMatches);
    }
}
