/*
 * Sends one team to the web service on a background thread and reports whether the server accepted
 * it. doInBackground reads the stored token, attaches it to a new WebService and calls putTeam.
 * onPostExecute then hands the Ok or Error result to the OnPutTeam callback on the main thread.
 */
package com.dravitro.futplayersapp.task.team;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskPutTeam extends AsyncTask<Void, Void, WsResponse> {

    private Context context;
    private Team team;
    private OnPutTeam onPutTeam;

    public TaskPutTeam(Context context, Team team, OnPutTeam onPutTeam) {
        this.context = context;
        this.team = team;
        this.onPutTeam = onPutTeam;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        WebService webService = new WebService(this.context);
        DToken dToken = new DToken(this.context);
        webService.setToken(dToken.get().token);

        try{
            Long idTeam = webService.putTeam(this.team);

            // Only a positive id counts as Ok. Zero, a negative id, or a null id (whose unboxing
            // throws and is caught below) all end as Error.
            if(idTeam > 0)
                return WsResponse.Ok;
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onPutTeam.onPutTeam(wsResponse);
    }

    public interface OnPutTeam {
        void onPutTeam(WsResponse wsResponse);
    }

}
