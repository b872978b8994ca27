/*
 * Sends the given token string, together with the stored user's id, to the web service's
 * updateToken call on a background thread. The task has no callback and no onPostExecute, so the
 * caller gets no result back.
 */
package com.dravitro.futplayersapp.task.main;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.data.DUser;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskSendToken extends AsyncTask<Void, Void, WsResponse> {
    private Context context;
    private String firebaseToken;

    public TaskSendToken(Context context, String firebaseToken) {
        this.context = context;
        this.firebaseToken = firebaseToken;
    }


    @Override
    protected WsResponse doInBackground(Void... voids) {
        WebService webService = new WebService(context);
        // The user and the auth token are read outside the try, so exceptions from these lookups
        // are not caught in this method.
        User user = new DUser(context).get();
        String token = new DToken(context).get().token;
        webService.setToken(token);
        // Only the update call is wrapped. If it fails, the exception is printed and ignored, and
        // the task still returns Ok.
        try {
            webService.updateToken(user.getId(), firebaseToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return WsResponse.Ok;
    }
}
