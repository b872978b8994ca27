/*
 * Loads one team by id in the background, attaches its game type and gender resolved through
 * DClassifier, and passes it to an OnGetTeams listener. Despite the listener's name, it takes a
 * single Team. A null team from the service is passed on with Ok rather than Error.
 */
package com.dravitro.futplayersapp.task.team;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DClassifier;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

public class TaskGetTeam extends AsyncTask<Void, Void, WsResponse>{
    private Context context;
    private OnGetTeams onGetTeams;

    public interface OnGetTeams {
        void onFinish(WsResponse result,Team team);
    }

    private Long idTeam;
    /**
     * Null until doInBackground assigns it; if the token read or getTeam throws, the listener
     * receives null with Error.
     */
    private Team team;

    public TaskGetTeam(Context context, Long idTeam, OnGetTeams onGetTeams) {
        this.context = context;
        this.idTeam = idTeam;
        this.onGetTeams = onGetTeams;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {
            WebService service = new WebService(context);
            service.setToken(new DToken(context).get().token);

            team = service.getTeam(idTeam);
            // The null check means the two classifier lookups run only for a returned team; each
            // lookup builds its own DClassifier instance.
            if (team!=null){
                // ver el tipo de juego
                team.setGameType(new DClassifier(context).get(team.getGameTypeIdc()));
                // ver el Genero
                team.setGender(new DClassifier(context).get(team.getGenderIdc()));
            }
            return  WsResponse.Ok;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return WsResponse.Error;
    }

    @Override
    protected void onPostExecute(WsResponse wsResponse) {
        super.onPostExecute(wsResponse);
        onGetTeams.onFinish(wsResponse,team);
    }
}
