/*
 * Turns a location id into a numeric city id through the web service, refreshes local data, then
 * reads the matching City from local storage and passes it to a callback. The Long that
 * doInBackground returns is not passed on. The callback sees only the city field, which stays null
 * if any step fails.
 */
package com.dravitro.futplayersapp.task.main;

import android.content.Context;
import android.os.AsyncTask;

import com.dravitro.futplayersapp.data.DCity;
import com.dravitro.futplayersapp.data.DToken;
import com.dravitro.futplayersapp.entity.City;
import com.dravitro.futplayersapp.service.WebService;
import com.dravitro.futplayersapp.util.UpdateData;

public class TaskGetCity extends AsyncTask<Void, Void, Long> {

    public interface OnResult{
        void onResult(City city);
    }

    private Context context;
    private String locationId = "";
    private OnResult onResult;
    /**
     * Null until the local lookup succeeds. It stays null if the token read, the id call, the
     * refresh or the lookup throws.
     */
    private City city = null;

    public TaskGetCity(Context context, String locationId, OnResult onResult) {
        this.context = context;
        this.locationId = locationId;
        this.onResult = onResult;
    }

    @Override
    protected Long doInBackground(Void... voids) {
        WebService webService = new WebService(context);
        try {


            String token = new DToken(context).get().token;
            webService.setToken(token);
            Double idCity = webService.getCityId(locationId);
            // intValue drops any fraction, so 42.0 becomes 42, and the int is then widened back to
            // long.
            long id = idCity.intValue();
            // The refresh runs before the local read, so the DCity lookup uses the refreshed data.
            new UpdateData().updateData(context);
            city = new DCity(context).get(id);
            return id;
        } catch (Exception ex) {
            ex.printStackTrace();
            // 0 marks failure, but onPostExecute ignores this value.
            return 0L;
        }
    }

    @Override
    protected void onPostExecute(Long idCity) {
        super.onPostExecute(idCity);
        onResult.onResult(city);
    }
}
