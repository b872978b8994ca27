/*
 * Marks a match as finished through putMatchFinishGame in the background and returns Ok or Error
 * to the OnPutMatch listener on the UI thread. The Match is passed on as given; this task does not
 * change it.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPutMatchFinish extends AsyncTask<Void, Void, WsResponse> {

    private OnPutMatch onPutMatch;
    private Context context;
    private Match match;

    public TaskPutMatchFinish(Context context, Match match, OnPutMatch onPutMatch){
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
            // Only a positive result is success; an exception is printed and swallowed, which
            // leaves Error as the result.
            if(webService.putMatchFinishGame(match) > 0L)
                return WsResponse.Ok;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        // onPostExecute runs on the UI thread, so the callback may update views directly.
        super.onPostExecute(wsResponse);
        onPutMatch.onPutMatch(wsResponse);
    }

    public interface OnPutMatch {
        void onPutMatch(WsResponse wsResponse);
    }
}
