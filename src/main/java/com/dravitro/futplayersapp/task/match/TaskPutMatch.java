/*
 * Sends a match to the server with putMatch on a background thread and reports Ok or Error to the
 * OnPutMatch callback on the UI thread. The context is used both for the WebService and for the
 * DToken that supplies the auth token.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPutMatch extends AsyncTask<Void, Void, WsResponse> {

    private OnPutMatch onPutMatch;
    private Context context;
    private Match match;

    public TaskPutMatch(Context context, Match match, OnPutMatch onPutMatch){
        this.context = context;
        this.match = match;
        this.onPutMatch = onPutMatch;
    }

    @Override
    protected WsResponse doInBackground(Void... params) {
        WebService webService = new WebService(context);

        DToken dToken = new DToken(context);
        webService.setToken(dToken.get().token);
        try {
            // Only a result greater than zero is success; any other value, or an exception, which
            // is printed and swallowed, returns Error.
            if(webService.putMatch(match) > 0L){
                return WsResponse.Ok;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onPutMatch.onPutMatch(wsResponse);
    }

    public interface OnPutMatch {
        void onPutMatch(WsResponse wsResponse);
    }
}
