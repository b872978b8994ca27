/*
 * Retrieves teams for a city, game type and gender off the UI thread and resolves each team's
 * gender and game type codes through DClassifier. It then gives the list to an OnTeams listener.
 * If the service call or any lookup throws, the listener receives Error together with whatever
 * lstTeams holds at that moment, possibly partly resolved.
 */
package com.dravitro.futplayersapp.task.ranking;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DClassifier;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.Team;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.service.WsResponse;

import java.util.ArrayList;
import java.util.List;

public class TaskGetTeams extends AsyncTask<Void, Void, WsResponse> {
    private Context context;
    private OnTeams onTeams;

    public interface OnTeams {
        void onTeams(WsResponse result, List<Team> lstT);
    }

    private long idCity;
    private long idType;
    private long idGender;
    /**
     * Initialized empty so the listener gets an empty list instead of null when the request throws
     * before assignment.
     */
    private List<Team>lstTeams = new ArrayList<Team>();

    public TaskGetTeams(Context context, long idCity,  long idType, long idGender, OnTeams onTeams) {
        this.context = context;
        this.idCity = idCity;
        this.idType = idType;
        this.idGender =idGender;
        this.onTeams = onTeams;
    }


    @Override
    protected WsResponse doInBackground(Void... voids) {
        try {

            WebService service = new WebService(context);
            service.setToken(new DToken(context).get().token);

            lstTeams = service.getTeams(idCity,idType,idGender);
            // The emptiness check avoids creating a DClassifier when there is nothing to resolve.
            if (!lstTeams.isEmpty()){
                DClassifier classifier = new DClassifier(context);
                for (Team t:lstTeams) {
                    t.setGender(classifier.get(t.getGenderIdc()));
                    t.setGameType(classifier.get(t.getGameTypeIdc()));
                }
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
        onTeams.onTeams(wsResponse,lstTeams);
    }
}
