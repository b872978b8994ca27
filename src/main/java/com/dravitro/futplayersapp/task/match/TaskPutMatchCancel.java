/*
 * Cancels a match. doInBackground authenticates a fresh WebService with the stored token and calls
 * putMatchCancel, then onPostExecute passes the resulting WsResponse to the OnPutMatch listener on
 * the UI thread.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPutMatchCancel extends AsyncTask<Void, Void, WsResponse> {

    private OnPutMatch onPutMatch;
    private Context context;
    private Match match;

    public TaskPutMatchCancel(Context context, Match match, OnPutMatch onPutMatch){
        this.context = context;
        this.match = match;
        this.onPutMatch = onPutMatch;
    }

    @Override
    protected WsResponse doInBackground(Void... params) {
        WebService webService = new WebService(context);

        DToken dToken = new DToken(context);
        // The token must be set before the request, and this line runs outside the try, so an
        // exception here is not turned into Error.
        webService.setToken(dToken.get().token);

        try {

            // A positive result means Ok; any other outcome reaches the Error return below.
            if(webService.putMatchCancel(match) > 0L)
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
