/*
 * Fetches city suggestions that match a text filter from the web service on a background thread,
 * then hands the list to a callback on the UI thread. doInBackground reads the stored auth token
 * and sets it on a new WebService. It keeps the suggestions in a field, and onPostExecute reads
 * that field and delivers it.
 */
package com.dravitro.futplayersapp.task.main;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.WsCity;
import com.dravitro.futplayersapp.service.WebService;

import java.util.ArrayList;
import java.util.List;

public class TaskCity extends AsyncTask<Void, Void, Boolean> {

    public interface OnResult{
        void onResult(List<WsCity> cities);
    }

    private Context context;
    private String filter = "";
    private OnResult onResult;
    /**
     * Written only in doInBackground and read only in onPostExecute. AsyncTask runs these two in
     * order, so the field needs no locking.
     */
    private List<WsCity> cities = new ArrayList<>();

    public TaskCity(Context context, String filter, OnResult onResult) {
        this.context = context;
        this.filter = filter;
        this.onResult = onResult;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        WebService webService = new WebService(context);
        try {
            String token = new DToken(context).get().token;
            webService.setToken(token);
            cities = webService.getCities(filter).getSuggestions();
            // The size() call also checks the result: a null suggestions list throws here and
            // becomes a false result.
            Log.d(App.getTag(), "" + cities.size());
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // On failure, whatever was stored is replaced by an empty list. The callback therefore
        // always receives a list, never null.
        if(!result)
            cities = new ArrayList<>();

        onResult.onResult(cities);
    }
}
