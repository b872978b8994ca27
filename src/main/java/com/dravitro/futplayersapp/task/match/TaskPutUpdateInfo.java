/*
 * Sends updated match information with putMatchUpdateInfo in the background and hands Ok or Error
 * to the OnPutMatch callback on the UI thread. As an AsyncTask, each instance can be executed only
 * once, so a retry needs a new task.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPutUpdateInfo extends AsyncTask<Void, Void, WsResponse> {

    private OnPutMatch onPutMatch;
    private Context context;
    private Match match;

    public TaskPutUpdateInfo(Context context, Match match, OnPutMatch onPutMatch){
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
            // Success requires a result above zero; any other result, or an exception, which is
            // only printed, makes the task return Error.
            if(webService.putMatchUpdateInfo(this.match) > 0L) {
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
