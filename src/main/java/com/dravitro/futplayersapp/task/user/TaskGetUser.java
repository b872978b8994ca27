/*
 * Fetches one user by id in the background using the stored token and keeps the result in the user
 * field. It then passes both the Ok or Error result and that user to OnGetUser.onFinish on the
 * main thread.
 */
package com.dravitro.futplayersapp.task.user;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskGetUser extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private User user;
    private Long idUser;
    private OnGetUser onGetUser;


    public TaskGetUser(Context context, Long idUser, OnGetUser onGetUser) {
        this.context = context;
        this.idUser = idUser;
        this.onGetUser = onGetUser;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        // Token lookup sits inside the try, so a failure there, as well as in getUser, ends as
        // Error.
        try{
            WebService webService = new WebService(context);
            DToken dToken = new DToken(this.context);
            webService.setToken(dToken.get().token);

            this.user = webService.getUser(idUser);

            return WsResponse.Ok;

        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse WsResponse) {
        super.onPostExecute(WsResponse);

        // On Error the user field is still null, because it is only assigned when getUser returns.
        onGetUser.onFinish(WsResponse, user);
    }

    public interface OnGetUser {
        void onFinish(WsResponse WsResponse, User user);
    }

}
