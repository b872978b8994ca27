/*
 * Updates a player's data within a pichanga in the background and reports Ok or Error to
 * OnPutPichangaPlayer on the UI thread. Before sending, doInBackground copies the user's password
 * into the login and confirm fields of the same object. It then puts the PichangaPlayer and judges
 * the numeric reply.
 */
package com.dravitro.futplayersapp.task.pichanga;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.PichangaPlayer;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPutPichangaPlayer extends AsyncTask<Void,Void, WsResponse> {

    private Context context;
    private PichangaPlayer pichangaPlayer;
    private OnPutPichangaPlayer onPutPichangaPlayer;

    public TaskPutPichangaPlayer(Context context, PichangaPlayer pichangaPlayer, OnPutPichangaPlayer onPutPichangaPlayer) {
        this.context = context;
        this.pichangaPlayer = pichangaPlayer;
        this.onPutPichangaPlayer = onPutPichangaPlayer;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        // Outside the try, so failures while building the service or reading the token are not
        // converted into Error.
        WebService webService = new WebService(context);

        DToken dToken = new DToken(context);
        webService.setToken(dToken.get().token);
        try {

            // The password is copied into loginPassword and confirmPassword on the caller's own
            // object, so the caller sees those changes afterwards. If the player or user is null,
            // the call throws, the exception is caught, and the result is Error.
            String password =  pichangaPlayer.getPlayer().getUser().getPassword();
            pichangaPlayer.getPlayer().getUser().setLoginPassword(password);
            pichangaPlayer.getPlayer().getUser().setConfirmPassword(password);
            long response =  webService.putPichangaPlayer(pichangaPlayer);
            // Only a result above zero gives Ok. For example, 4 gives Ok, while 0 gives Error.
            if (response > 0 ){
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
        onPutPichangaPlayer.onPutPichangaPlayer(wsResponse);
    }

    public interface OnPutPichangaPlayer {
        void onPutPichangaPlayer(WsResponse wsResponse);
    }
}
