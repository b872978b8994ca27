/*
 * Fetches a single Player by id off the UI thread and passes it, with an Ok or Error status, to an
 * OnGetPlayer listener. doInBackground stores the fetched player in a field that onPostExecute
 * reads later, so the listener sees it only after the background work has finished. Any exception,
 * including one from the token lookup, yields Error with player still null.
 */
package com.dravitro.futplayersapp.task.players;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskGetPlayer extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private OnGetPlayer onGetPlayer;
    private Long idPlayer;

    public interface OnGetPlayer {
        void onFinish(WsResponse result, Player player);
    }

    private Player player;

    public TaskGetPlayer(Context context, Long idPlayer,  OnGetPlayer onGetPlayer) {
        this.context = context;
        this.idPlayer = idPlayer;
        this.onGetPlayer = onGetPlayer;
    }


    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {

            WebService service = new WebService(context);
            service.setToken(new DToken(context).get().token);

            // Ok depends only on no exception being thrown; the returned player value itself is
            // not checked.
            player = service.getPlayer(idPlayer);
            return  WsResponse.Ok;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onGetPlayer.onFinish(wsResponse, player);
    }
}
