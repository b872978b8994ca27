/*
 * Creates a match through the web service on a background thread. It returns the status and the id
 * from postMatch to a callback. A positive id means success, and the id field carries the value
 * into onPostExecute.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostMatch extends AsyncTask<Void, Void, WsResponse> {

    public interface OnPostMatch {
        void onPostMatch(WsResponse wsResponse, long id);
    }

    private Context context;
    private Match match;
    private OnPostMatch onPostMatch;
    /**
     * Starts at 0 and keeps that value if postMatch throws. Any returned id, even a non-positive
     * one, is stored and passed to the callback along with Error.
     */
    private long id=0;

    public TaskPostMatch(Context context, Match match, OnPostMatch onPostMatch) {
        this.context = context;
        this.match = match;
        this.onPostMatch = onPostMatch;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        WebService webService = new WebService(context);
        String token = new DToken(context).get().token;
        webService.setToken(token);

        try {
             id = webService.postMatch(match);

            // An id of 57 gives Ok, while 0 or a negative id gives Error.
            if (id > 0) {
                return WsResponse.Ok;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        // The id is passed with both statuses, so callers should trust it only when the status is
        // Ok.
        onPostMatch.onPostMatch(wsResponse,id);
    }


}
