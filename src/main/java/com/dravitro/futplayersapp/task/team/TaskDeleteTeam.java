/*
 * Asks the web service to delete a team described by a WsDeleteTeam and reports Ok or Error to an
 * OnDeleteTeam listener on the UI thread. Setting the token happens before the try block, while
 * the delete call sits inside it.
 */
package com.dravitro.futplayersapp.task.team;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.WsDeleteTeam;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskDeleteTeam extends AsyncTask<Void,Void, WsResponse> {

    private Context context;

    public interface  OnDeleteTeam{
        void onDeleteTeam(WsResponse result);
    }

    private OnDeleteTeam onDeleteTeam;
    private WsDeleteTeam wsDelete;

    public TaskDeleteTeam(Context context, WsDeleteTeam wsDelete, OnDeleteTeam onDeleteTeam) {
        this.context = context;
        this.wsDelete = wsDelete;
        this.onDeleteTeam = onDeleteTeam;

    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        WebService service = new WebService(context);
        service.setToken(new DToken(context).get().token);

        try{

            // The service result is cast to Boolean. True gives Ok; false, a failed cast or any
            // exception falls through to Error, and a null result throws on unboxing and also ends
            // as Error.
            if ((Boolean) service.deleteTeam(wsDelete)) {
                    return  WsResponse.Ok;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onDeleteTeam.onDeleteTeam(wsResponse);
    }
}
