/*
 * Posts an invitation request for a match on a background thread and reports Ok or Error to a
 * callback. postInvitationToMatch returns a Double, and a strictly positive value is the only
 * outcome treated as success.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.RequestPlayers;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostInvitationToMatch extends AsyncTask<Void, Void, WsResponse> {

    public interface OnPostFinish {
        void onPostFinish(WsResponse wsResponse);
    }

    private Context context;
    private RequestPlayers requestPlayers;
    private OnPostFinish onPostFinish;

    public TaskPostInvitationToMatch(Context context, RequestPlayers requestPlayers, OnPostFinish onPostFinish) {
        this.context = context;
        this.requestPlayers = requestPlayers;
        this.onPostFinish = onPostFinish;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        WebService webService = new WebService(context);
        String token = new DToken(context).get().token;
        // The token lookup runs before the try, so an exception there is not turned into Error by
        // this method.
        webService.setToken(token);

        try {
            Double result = webService.postInvitationToMatch(requestPlayers);

            // A result of 3.0 gives Ok, while 0.0 or a negative value falls to Error. A null
            // Double throws when it is unboxed, and the catch handles that as Error too.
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
        // The callback receives only the status, never the numeric result.
        onPostFinish.onPostFinish(wsResponse);
    }
}
