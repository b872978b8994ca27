/*
 * Saves edits to a match by calling putMatchEdit on a background thread, then reports the
 * WsResponse to the OnPutMatch callback on the UI thread.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Match;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPutMatchEdit extends AsyncTask<Void, Void, WsResponse> {

    private OnPutMatch onPutMatch;
    private Context context;
    private Match match;

    public TaskPutMatchEdit(Context context, Match match, OnPutMatch onPutMatch){
        this.context = context;
        this.match = match;
        this.onPutMatch = onPutMatch;
    }

    @Override
    protected WsResponse doInBackground(Void... params) {
        WebService webService = new WebService(context);

        DToken dToken = new DToken(context);
        // The request carries the token held by DToken; this lookup sits outside the try, so its
        // failures propagate instead of becoming Error.
        webService.setToken(dToken.get().token);

        try {
            // A result above zero is Ok; anything else, including an exception, gives Error.
            if(webService.putMatchEdit(match) > 0l)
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
