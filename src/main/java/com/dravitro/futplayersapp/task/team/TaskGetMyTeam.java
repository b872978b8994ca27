/*
 * Loads the teams returned by getMyTeams for a player id in the background, fills in each team's
 * gender and game type from DClassifier, and gives the list to an OnGetMyTeam listener. The
 * listener parameter is named team but holds the whole list.
 */
package com.dravitro.futplayersapp.task.team;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DClassifier;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

import java.util.ArrayList;
import java.util.List;

public class TaskGetMyTeam extends AsyncTask<Void, Void, WsResponse>{
    private Context context;
    private OnGetMyTeam onGetMyTeam;

    public interface OnGetMyTeam {
        void onFinish(WsResponse result, List<Team> team);
    }

    private Long idPlayer;
    /**
     * If the lookup loop throws partway, the listener still gets this list with Error, with some
     * teams resolved and others not.
     */
    private List<Team> lstTeams = new ArrayList<>();

    public TaskGetMyTeam(Context context, Long idPlayer, OnGetMyTeam onGetMyTeam) {
        this.context = context;
        this.idPlayer = idPlayer;
        this.onGetMyTeam = onGetMyTeam;
    }

    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {
            WebService service = new WebService(context);
            DToken dToken  = new DToken(context);
            DClassifier classifier = new DClassifier(context);

            service.setToken(dToken.get().token);

            lstTeams = service.getMyTeams(idPlayer);
            // An empty list simply skips the loop body, while a null list throws here and yields
            // Error.
            for (Team t : lstTeams) {
                t.setGender(classifier.get(t.getGenderIdc()));
                t.setGameType(classifier.get(t.getGameTypeIdc()));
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
        onGetMyTeam.onFinish(wsResponse, lstTeams);
    }
}
