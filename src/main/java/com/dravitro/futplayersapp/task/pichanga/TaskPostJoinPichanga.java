/*
 * Submits a request to join a pichanga on a background thread and tells OnPostPichanga on the UI
 * thread whether the server accepted it. doInBackground authenticates a fresh WebService with the
 * stored token, posts the RequestJoinPichanga and converts the numeric result into a status.
 */
package com.dravitro.futplayersapp.task.pichanga;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.RequestJoinPichanga;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostJoinPichanga extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private RequestJoinPichanga requestJoinPichanga;
    private OnPostPichanga onPostPichanga;

    public TaskPostJoinPichanga(Context context, RequestJoinPichanga requestJoinPichanga, OnPostPichanga onPostPichanga) {
        this.context = context;
        this.requestJoinPichanga = requestJoinPichanga;
        this.onPostPichanga = onPostPichanga;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {

        // Outside the try, so only the post and its check are turned into Error when they throw.
        WebService webService = new WebService(context);
        DToken dToken = new DToken(context);
        webService.setToken(dToken.get().token);

        try {


            // Only a positive result yields Ok. A result of 0 or below, or any exception from the
            // post, ends at the Error return.
            if (webService.postJoinPichanga(requestJoinPichanga) > 0 ){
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
        onPostPichanga.onPostPichanga(wsResponse);
    }

    public interface OnPostPichanga {
        void onPostPichanga(WsResponse wsResponse);
    }
}
