/*
 * Finishes a match through putMatchConflictFinishGame in the background and delivers the outcome
 * to an OnPutMatch callback on the UI thread. Each run builds its own WebService and loads the
 * auth token from DToken before the request.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPutMatchConflictFinish extends AsyncTask<Void, Void, WsResponse> {

    private OnPutMatch onPutMatch;
    private Context context;
    private Match match;

    public TaskPutMatchConflictFinish(Context context, Match match, OnPutMatch onPutMatch){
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
            // Success needs a result above zero; zero, a negative value and a caught exception all
            // end in WsResponse.Error, so the callback cannot tell these cases apart.
            if(webService.putMatchConflictFinishGame(match) > 0l)
                return WsResponse.Ok;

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
