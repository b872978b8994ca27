// Stand-in for the Facebook SDK's GraphRequest: there is no Graph API here, so the "me" request
// answers, on the main thread, from the identity the run sets in the system properties
// stub.facebook.<field> (id, name, email, gender...), giving the fields asked in the "fields"
// parameter (id,name when none). email needs the "email" permission. A token that is not the
// current one or not the set identity's is refused: the callback gets a null object.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject obj, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = me();
            callback.onCompleted(me, new GraphResponse(me));
        });
    }

    private JSONObject me() {
        if (token == null || token != AccessToken.getCurrentAccessToken()
                || !token.getUserId().equals(System.getProperty("stub.facebook.id"))) return null;
        JSONObject me = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                field = field.trim();
                if (field.equals("email") && !token.getPermissions().contains("email")) continue;
                String value = System.getProperty("stub.facebook." + field);
                if (value != null) me.put(field, value);
            }
        } catch (JSONException e) {
            throw new FacebookException(e.toString());
        }
        return me;
    }
}
