/*
 * Sends a join request for a match on a background thread and reports Ok or Error to a callback.
 * The request is an ExitMatch object passed to postJoinMatch, and a strictly positive Double reply
 * counts as success.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.ExitMatch;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostJoinMatch extends AsyncTask<Void, Void, WsResponse> {

    public interface OnPostMatch {
        void onPostMatch(WsResponse wsResponse);
    }

    private Context context;
    private ExitMatch exitMatch;
    private OnPostMatch onPostMatch;

    public TaskPostJoinMatch(Context context, ExitMatch exitMatch, OnPostMatch onPostMatch) {
        this.context = context;
        this.exitMatch = exitMatch;
        this.onPostMatch = onPostMatch;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        WebService webService = new WebService(context);
        String token = new DToken(context).get().token;
        // The token is read outside the try, so only the post call's exceptions become Error here.
        webService.setToken(token);

        try {
            Double result = webService.postJoinMatch(exitMatch);

            // A result of 1.0 gives Ok, while 0.0 or a negative value gives Error. A null reply
            // throws when it is unboxed and is caught as Error.
            if (result > 0) {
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
        // Runs on the UI thread and passes only the status.
        onPostMatch.onPostMatch(wsResponse);
    }


}
