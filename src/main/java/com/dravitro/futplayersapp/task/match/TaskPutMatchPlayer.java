/*
 * Updates a match player on the server in the background and reports Ok or Error to the
 * OnPutMatchPlayer callback on the UI thread. Before sending, it writes into the caller's
 * MatchPlayer object, so the caller sees those changes after the task runs.
 */
package com.dravitro.futplayersapp.task.match;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.MatchPlayer;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPutMatchPlayer extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private MatchPlayer matchPlayer;
    private OnPutMatchPlayer onPutMatchPlayer;

    public TaskPutMatchPlayer(Context context, MatchPlayer matchPlayer, OnPutMatchPlayer onPutMatchPlayer){
        this.context = context;
        this.matchPlayer = matchPlayer;
        this.onPutMatchPlayer = onPutMatchPlayer;
    }

    @Override
    protected WsResponse doInBackground(Void... params) {
        WebService webService = new WebService(context);

        DToken dToken = new DToken(context);
        webService.setToken(dToken.get().token);

        try {
            // The user's password is copied into the login and confirm fields of the same object
            // the caller passed in; a null player or user here throws inside the try and yields
            // Error.
            this.matchPlayer.getPlayer().getUser().setLoginPassword(matchPlayer.getPlayer().getUser().getPassword());
            this.matchPlayer.getPlayer().getUser().setConfirmPassword(matchPlayer.getPlayer().getUser().getPassword());

            // A result above zero means Ok; any other result falls through to Error.
            if(webService.putMatchPlayer(matchPlayer) > 0L) {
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
        onPutMatchPlayer.onPutMatchPlayer(wsResponse);
    }

    public interface OnPutMatchPlayer{
        void onPutMatchPlayer(WsResponse wsResponse);
    }
}
