/*
 * Uploads a player's photo and then saves the player with the new image name, all in the
 * background, reporting one combined status to an OnPostUpload listener. The two service calls are
 * chained: putPlayer runs only if the upload returns a positive value. Ok is returned only when
 * both calls return positive values.
 */
package com.dravitro.futplayersapp.task.players;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.UploadImage;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPostSendPhoto extends AsyncTask<Void, Void, WsResponse>{
    private Context context;
    private Player player;
    private UploadImage uploadImage;

    public interface OnPostUpload {
        void onPostUpload(WsResponse result);
    }

    private OnPostUpload onPostUpload;

    public TaskPostSendPhoto(Context context, Player player, UploadImage uploadImage, OnPostUpload onPostUpload) {
        this.context = context;
        this.player = player;
        this.uploadImage = uploadImage;
        this.onPostUpload = onPostUpload;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        WebService service = new WebService(context);
        service.setToken(new DToken(context).get().token);
        try {
            if(service.postPlayerSendPhoto(uploadImage)>0){
                // The Player passed in is the caller's own object, so it keeps the new image name
                // even if the following putPlayer call fails or throws.
                player.setImage(uploadImage.getName());
                // grabar image en Player
                if (service.putPlayer(player)>0){
                    return WsResponse.Ok;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onPostUpload.onPostUpload(wsResponse);
    }
}
