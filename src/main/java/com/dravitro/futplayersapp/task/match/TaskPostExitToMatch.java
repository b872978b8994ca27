/*
 * Posts an exit request for a match on a background thread and reports Ok or Error to a callback.
 * The service returns a Double, and only a strictly positive value counts as success.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.ExitMatch;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostExitToMatch extends AsyncTask<Void, Void, WsResponse> {

    public interface OnPostFinish {
        void onPostFinish(WsResponse wsResponse);
    }

    private Context context;
    private ExitMatch exitMatch;
    private OnPostFinish onPostFinish;

    public TaskPostExitToMatch(Context context, ExitMatch exitMatch, OnPostFinish onPostFinish) {
        this.context = context;
        this.exitMatch = exitMatch;
        this.onPostFinish = onPostFinish;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        WebService webService = new WebService(context);
        // The token is read before the try, so only exceptions from the post call are turned into
        // Error here.
        String token = new DToken(context).get().token;
        webService.setToken(token);

        try {
            Double result = webService.postExitMatch(exitMatch);

            // A result of 1.0 gives Ok, while 0.0 or -1.0 falls through to Error. A null result
            // throws when it is unboxed, and the catch also turns that into Error.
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
        // Only the status reaches the callback, and the numeric result is discarded.
        onPostFinish.onPostFinish(wsResponse);
    }
}
