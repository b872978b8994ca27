/*
 * Wraps HttpURLConnection for a JSON REST service and for outside URLs: entity GET, POST, PUT and
 * DELETE calls, plus multipart file uploads. Each request gets its headers from prepareConnection,
 * or from applySecurity alone, and then goes through response(). That method reads the body, or
 * the error stream, into a Response and tries to extract a created id. Each public method then
 * checks the status code: on success it deserializes with the shared Gson or returns an id or
 * flag, otherwise it logs and throws an Exception naming path, code and body. The constructor
 * fixes connectivity and the base URL once, and setToken supplies the bearer token sent with later
 * requests.
 */
package com.dravitro.futplayersapp.legacy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dravitro.futplayersapp.App;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public abstract class Web {

    /**
     * Uses the caller's base URL instead of the server default. The base is stored only when Wi-Fi
     * or mobile data is connected, so with no network urlServices stays null and isConnected()
     * returns false; callers should check isConnected() before making requests.
     */
    public Web(Context context, String urlServices) {

        this.context = context;

        this.hasConnection = checkMobile() || checkWifi();

        this.initGson();

        // initGson runs before this early return, so the Gson instance exists even when offline.
        if (!checkWifi() && !checkMobile())
            return;

        this.hasConnection = true;

        this.urlServices = urlServices;
    }

    /**
     * Same as the other constructor, but the base is App.getServer() followed by /futservice/api.
     */
    public Web(Context context) {

        this.context = context;

        this.hasConnection = checkMobile() || checkWifi();

        this.initGson();

        if (!checkWifi() && !checkMobile())
            return;

        this.hasConnection = true;

        // Request URLs are this base with the method path appended directly, so paths must start
        // with a slash: "/teams" yields the base followed by /teams.
        this.urlServices = (App.getServer() + "/futservice/api");
    }

    /**
     * The context is used only to reach ConnectivityManager in the network checks.
     */
    private Context context;
    private boolean hasConnection = false;
    private String urlServices;
    /**
     * Reads the Wi-Fi NetworkInfo by connection type. A missing ConnectivityManager, a missing
     * NetworkInfo, or any exception (a null context included) all yield false.
     */
    public boolean checkWifi(){

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (ni != null && ni.isConnected()) {
                    return true;
                } else {
                    return  false;
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }


    /**
     * Same check for mobile data; unlike checkWifi it is private.
     */
    private boolean checkMobile(){

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (ni != null && ni.isConnected()) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Sent with every request as "bearer " plus this value, so while it is empty the header
     * carries only "bearer ". The field is public, so it can also be set without setToken.
     */
    public String token = "";

    /**
     * Only the fact that a token was set is logged, never its value.
     */
    public void setToken(String cadena) {

        this.token = cadena;
        Log.d(App.getTag(), "Token set");
    }

    /**
     * Shared by all request methods and subclasses, so its date format applies to every body
     * written and parsed here, except the two places that build a fresh Gson.
     */
    protected Gson gson;

    private void initGson() {

        GsonBuilder builder = new GsonBuilder();
        // Date fields are written and parsed with App.getFormatDate(), which must match the
        // server's format or date parsing throws.
        builder.setDateFormat(App.getFormatDate());
        gson = builder.create() ;
    }

    /**
     * Adds JSON Accept and Content-type headers and then the Authorization header. It changes the
     * connection in place and returns the same object, so callers may ignore the return value.
     */
    private HttpURLConnection prepareConnection(HttpURLConnection connection) {

        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Content-type", "application/json");

        return this.applySecurity(connection);
    }

    /**
     * Used on its own by the DELETE and multipart calls, which need the token but not the JSON
     * content headers.
     */
    private HttpURLConnection applySecurity(HttpURLConnection connection) {

        connection.setRequestProperty("Authorization",  "bearer " + this.token);

        return connection;
    }

    /**
     * Asking for the status code is what sends the request and waits for the reply. The whole body
     * is then read into one string, and code, URL, method, body and Location header go into a new
     * Response. Errors while reading are only printed, so the message may be empty or partial
     * while the code is still reported.
     */
    private Response response(HttpURLConnection connection) throws Exception {

        BufferedReader rd = null;

        // create a buffer to hold the stream data
        StringBuffer buf = new StringBuffer();

        // read the content from the returned stream
        try {
            Log.d(App.getTag(), "Response : " + connection.getResponseCode());

            // For status 400 and above the server's body is on the error stream, and
            // getInputStream would throw instead of returning it.
            InputStream inputStream = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();

            rd = new BufferedReader(new InputStreamReader(inputStream));

            // readLine strips line breaks, so a multi-line body comes out joined into one line;
            // JSON still parses this way.
            for (String line; (line = rd.readLine()) != null; ) {

                buf.append(line);
            }

        } catch (Exception e) {

            e.printStackTrace();
        } finally {

            if (rd != null) {
                rd.close();
            }
        }

        Response response = new Response();
        response.setCode(connection.getResponseCode());
        response.setUrl(connection.getURL().toString());
        response.setMethod(connection.getRequestMethod());
        response.setMessage(buf.toString());
        response.setLocation(connection.getHeaderField("Location"));

        // A created id is sought only when a Location header exists. There are three attempts,
        // each tried only if the one before throws: the last path segment, then the whole body as
        // a number, then the body as JSON with an id field.
        if (response.getLocation() != null) {

            try {

                // For a Location ending in /teams/42, the last element after splitting is 42, so
                // locationId becomes 42. A non-numeric last segment makes parseLong throw and
                // moves on to the body.
                String[] locationArray = response.getLocation().split("/");
                response.setLocationId(Long.parseLong(locationArray[locationArray.length - 1]));
            } catch (Exception e) {

                try {

                    // A body that is only a number, such as 42, gives locationId 42.
                    response.setLocationId(Long.parseLong(response.getMessage()));
                } catch (Exception e2) {

                    try {

                        // Only a positive id is kept. Entity's constructor sets id to 0, so a JSON
                        // body without an id leaves locationId null. A body whose id is null fails
                        // the comparison, and the empty catch drops that error silently.
                        Entity entity = gson.fromJson(response.getMessage(), Entity.class);
                        if (entity.getId() > 0)
                            response.setLocationId(entity.getId());

                    } catch (Exception e3) {

                    }
                }
            }
        }

        Log.i(App.getTag(), response.toString());

        return response;
    }

    /**
     * Sends a GET (the connection's default method) to the base plus method, and deserializes a
     * 200 body into type t. Any other status becomes an Exception carrying method, code and body,
     * which is logged and rethrown.
     */
    public Object getObject(String method, Type t) throws Exception {

        URL url = new URL(urlServices + method);
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            this.prepareConnection(connection);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.disconnect();

            Response response = this.response(connection);

            if (response.getCode() == HttpURLConnection.HTTP_OK) {

                return (Object) gson.fromJson(response.getMessage(), t);
            } else {
                throw new Exception(String.format("Error->GET Metodo: %s, Code: %s, Mensaje: %s", method, response.getCode(), response.getMessage()));
            }
        } catch (Exception ex) {

            Log.e(App.getTag(), ex.getMessage());
            throw ex;
        }
    }

    /**
     * Same flow as getObject, but the result is cast to the caller's Entity subtype. The cast is
     * unchecked, so a t that does not match T fails only where the result is later used.
     */
    public <T extends Entity> T get(String method, Type t) throws Exception {

        URL url = new URL(urlServices + method);
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            this.prepareConnection(connection);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.disconnect();

            Response response = this.response(connection);

            if (response.getCode() == HttpURLConnection.HTTP_OK) {

                return (T) gson.fromJson(response.getMessage(), t);
            } else {
                throw new Exception(String.format("Error->GET Metodo: %s, Code: %s, Mensaje: %s", method, response.getCode(), response.getMessage()));
            }
        } catch (Exception ex) {

            Log.e(App.getTag(), ex.getMessage());
            throw ex;
        }
    }

    /**
     * Takes a complete URL rather than a path under urlServices. It still sends the JSON headers
     * and the Authorization header from prepareConnection.
     */
    public Object getExternalAPI(String url, Type t) throws Exception {

        URL realUrl = new URL(url);
        try {
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();

            this.prepareConnection(connection);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.disconnect();

            Response response = this.response(connection);

            if (response.getCode() == HttpURLConnection.HTTP_OK) {
                return (Object) gson.fromJson(response.getMessage(), t);
            } else {
                throw new Exception(String.format("Error->GET Metodo: %s, Code: %s, Mensaje: %s", url, response.getCode(), response.getMessage()));
            }
        } catch (Exception ex) {

            Log.e(App.getTag(), ex.getMessage());
            throw ex;
        }
    }

    /**
     * With no target type, Gson returns its generic tree: maps for objects, lists for arrays,
     * Double for every number, plus strings and booleans.
     */
    public Object get(String method) throws Exception {

        URL url = new URL(urlServices + method);
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            this.prepareConnection(connection);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.disconnect();

            Response response = this.response(connection);

            if (response.getCode() == HttpURLConnection.HTTP_OK) {

                return gson.fromJson(response.getMessage(), Object.class);
            } else {
                throw new Exception(String.format("Error->GET Metodo: %s, Code: %s, Mensaje: %s", method, response.getCode(), response.getMessage()));
            }
        } catch (Exception ex) {

            Log.e(App.getTag(), ex.getMessage());
            throw ex;
        }
    }

    /**
     * typeOfT must describe the full parameterized list type, such as a TypeToken of List of some
     * entity. A raw List type makes Gson fill the list with generic maps instead of entities.
     */
    public List getList(String method, Type typeOfT) throws Exception {

        URL url = new URL(urlServices + method);
        try {

            Log.d(App.getTag(), urlServices + method);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            this.prepareConnection(connection);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            connection.disconnect();

            Response response = this.response(connection);

            if (response.getCode() == HttpURLConnection.HTTP_OK) {

                List result = gson.fromJson(response.getMessage(), typeOfT);

                Log.d(App.getTag(), response.getMessage());

                return result;
            } else {
                throw new Exception(String.format("Error->GET Metodo: %s, Code: %s, Mensaje: %s", method, response.getCode(), response.getMessage()));
            }
        } catch (Exception ex) {

            Log.e(App.getTag(), ex.getMessage());
            throw ex;
        }
    }

    /**
     * Serializes obj as the JSON body and POSTs it. A 200 or 201 reply is deserialized into t; any
     * other code throws.
     */
    public <T extends Entity> T postObject(String method, Type t, Entity obj) throws Exception {

        HttpURLConnection connection = (HttpURLConnection) new URL(urlServices + method).openConnection();

        try {
            String sobj = gson.toJson(obj);
            Log.i(App.getTag(), sobj);

            this.prepareConnection(connection);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");

            // getBytes uses the platform default charset, which is UTF-8 on Android.
            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(sobj.getBytes());
            output.flush();

            Response response = this.response(connection);

            if (response.getCode() == HttpURLConnection.HTTP_OK || response.getCode() == HttpURLConnection.HTTP_CREATED) {

                return (T) gson.fromJson(response.getMessage(), t);
            } else {
                throw new Exception(String.format("Error->GET Metodo: %s, Code: %s, Mensaje: %s", method, response.getCode(), response.getMessage()));
            }
        } catch (Exception ex) {
            Log.e(App.getTag(), ex.getMessage());
            throw ex;
        }
    }

    /**
     * Overload for bodies that are not entities. An argument statically typed as Entity selects
     * the other overload, which behaves the same way.
     */
    public <T extends Entity> T postObject(String method, Type t, Object obj) throws Exception {

        HttpURLConnection connection = (HttpURLConnection) new URL(urlServices + method).openConnection();
        try {
            String sobj = gson.toJson(obj);
            Log.i(App.getTag(), sobj);

            this.prepareConnection(connection);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");

            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(sobj.getBytes());
            output.flush();

            Response response = this.response(connection);

            if (response.getCode() == HttpURLConnection.HTTP_OK || response.getCode() == HttpURLConnection.HTTP_CREATED) {

                return (T) gson.fromJson(response.getMessage(), t);
            } else {
                throw new Exception(String.format("Error->GET Metodo: %s, Code: %s, Mensaje: %s", method, response.getCode(), response.getMessage()));
            }
        } catch (Exception ex) {
            Log.e(App.getTag(), ex.getMessage());
            throw ex;
        }
    }

    /**
     * Posts the bare id as text, still labelled as JSON: 7 becomes the body 7. On 200 or 201 it
     * returns the new id, taking locationId from response() if found, otherwise the id field of
     * the body parsed as Entity.
     */
    public long postSendId(String method, long id) throws Exception {

        HttpURLConnection connection = (HttpURLConnection) new URL(urlServices + method).openConnection();
        try {
            String sobj = String.valueOf(id);
            Log.i(App.getTag(), sobj);

            this.prepareConnection(connection);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");

            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(sobj.getBytes());
            output.flush();

            Response response = this.response(connection);

            if (response.getCode() == HttpURLConnection.HTTP_CREATED || response.getCode() == HttpURLConnection.HTTP_OK) {

                if (response.getLocationId() == null) {
                    // This parse uses a fresh Gson without the configured date format; only the id
                    // is read from it. A JSON object without an id returns 0, the Entity
                    // constructor's default.
                    return (new Gson()).fromJson(response.getMessage(), Entity.class).getId();
                } else {
                    return response.getLocationId();
                }
            } else {
                throw new Exception(String.format("Error->POST Metodo: %s, Code: %s, Mensaje: %s", method, response.getCode(), response.getMessage()));
            }
        } catch (Exception ex) {
            Log.e(App.getTag(), ex.getMessage());
            throw ex;
        } finally {
            // Runs on success and on failure alike, after response() has finished reading the
            // body.
            connection.disconnect();
        }
    }

    /**
     * Creates obj and returns its id the same way as postSendId. A 409 Conflict is instead treated
     * as an existing record, which is updated by PUT; in that case the PUT's result of 1 is
     * returned, not an id.
     */
    public <T extends Entity> long post(String method, Type t, T obj) throws Exception {

        HttpURLConnection connection = (HttpURLConnection) new URL(urlServices + method).openConnection();
        try {
            String sobj = gson.toJson(obj);
            Log.i(App.getTag(), sobj);

            this.prepareConnection(connection);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");

            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(sobj.getBytes());
            output.flush();

            Response response = this.response(connection);

            if (response.getCode() == HttpURLConnection.HTTP_CREATED || response.getCode() == HttpURLConnection.HTTP_OK) {
                if (response.getLocationId() == null) {
                    return (new Gson()).fromJson(response.getMessage(), Entity.class).getId();
                } else {
                    return response.getLocationId();
                }
            } else if (response.getCode() == HttpURLConnection.HTTP_CONFLICT) {

                // Builds the update path from the conflict reply's locationId: method /teams with
                // a Location ending in /teams/42 PUTs to /teams/42. If no id was found, the path
                // ends in /null.
                return this.put(method + "/" + response.getLocationId(), t, obj);
            } else {
                throw new Exception(String.format("Error->POST Metodo: %s, Code: %s, Mensaje: %s", method, response.getCode(), response.getMessage()));
            }
        } catch (Exception ex) {
            Log.e(App.getTag(), ex.getMessage());
            throw ex;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Like post, but a 200 or 201 body must be only the number.
     */
    public <T extends Entity> long postLongResponse(String method, Type t, T obj) throws Exception {

        HttpURLConnection connection = (HttpURLConnection) new URL(urlServices + method).openConnection();
        try {
            String sobj = gson.toJson(obj);
            Log.i(App.getTag(), sobj);

            this.prepareConnection(connection);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");

            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(sobj.getBytes());
            output.flush();

            Response response = this.response(connection);

            if (response.getCode() == HttpURLConnection.HTTP_CREATED || response.getCode() == HttpURLConnection.HTTP_OK) {

                // A body of 42 returns 42. A JSON object or an empty body makes parseLong throw;
                // the error is logged and rethrown.
                return Long.parseLong(response.getMessage());

            } else if (response.getCode() == HttpURLConnection.HTTP_CONFLICT) {

                return this.put(method + "/" + response.getLocationId(), t, obj);
            } else {
                throw new Exception(String.format("Error->POST Metodo: %s, Code: %s, Mensaje: %s", method, response.getCode(), response.getMessage()));
            }
        } catch (Exception ex) {
            Log.e(App.getTag(), ex.getMessage());
            throw ex;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Generic POST that returns Gson's untyped tree for a 200 or 201 reply.
     */
    public Object post(String method, Object obj) throws Exception {

        HttpURLConnection connection = (HttpURLConnection) new URL(urlServices + method).openConnection();
        try {
            String sobj = gson.toJson(obj);
            Log.i(App.getTag(), sobj);

            this.prepareConnection(connection);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");

            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(sobj.getBytes());
            output.flush();

            Response response = this.response(connection);

            if (response.getCode() == HttpURLConnection.HTTP_OK || response.getCode() == HttpURLConnection.HTTP_CREATED) {
                return gson.fromJson(response.getMessage(), Object.class);
            } else {
                throw new Exception(String.format("Error->POST Metodo: %s, Code: %s, Mensaje: %s", method, response.getCode(), response.getMessage()));
            }
        } catch (Exception ex) {
            Log.e(App.getTag(), ex.getMessage());
            throw ex;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * PUTs obj as JSON and returns 1 only on 200; any other code, 201 and 204 included, throws.
     */
    public <T extends Entity> long put(String method, Type entity, T obj) throws Exception {

        HttpURLConnection connection = (HttpURLConnection) new URL(urlServices + method).openConnection();
        try {
            String sobj = gson.toJson(obj);
            Log.i(App.getTag(), sobj);

            this.prepareConnection(connection);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("PUT");

            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(sobj.getBytes());
            output.flush();

            Response response = this.response(connection);

            if (response.getCode() == HttpURLConnection.HTTP_OK) {
                return 1;
            } else {
                throw new Exception(String.format("Error->PUT Metodo: %s, Code: %s, Mensaje: %s", method, response.getCode(), response.getMessage()));
            }
        } catch (Exception ex) {

            Log.e(App.getTag(), ex.getMessage());
            throw ex;
        } finally {

            connection.disconnect();
        }
    }

    /**
     * Same as the typed put, but returns the whole Response so callers can read its body, Location
     * or locationId.
     */
    public <T extends Entity> Response putResponse(String method, Type entity, T obj) throws Exception {

        HttpURLConnection connection = (HttpURLConnection) new URL(urlServices + method).openConnection();
        try {
            String sobj = gson.toJson(obj);
            Log.i(App.getTag(), sobj);

            this.prepareConnection(connection);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("PUT");

            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(sobj.getBytes());
            output.flush();

            Response response = this.response(connection);

            if (response.getCode() == HttpURLConnection.HTTP_OK) {
                return response;
            } else {
                throw new Exception(String.format("Error->PUT Metodo: %s, Code: %s, Mensaje: %s", method, response.getCode(), response.getMessage()));
            }
        } catch (Exception ex) {

            Log.e(App.getTag(), ex.getMessage());
            throw ex;
        } finally {

            connection.disconnect();
        }
    }

    /**
     * Unlike the other PUTs, this one treats only 202 Accepted as success and returns true.
     */
    public <T> boolean put(String method, T obj) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlServices + method).openConnection();
        try {
            String sobj = gson.toJson(obj);
            Log.i(App.getTag(), sobj);

            this.prepareConnection(connection);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("PUT");

            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(sobj.getBytes());
            output.flush();

            Response response = this.response(connection);

            // A 200 reply from this endpoint throws here.
            if (response.getCode() == HttpURLConnection.HTTP_ACCEPTED) {
                return true;
            } else {
                throw new Exception(String.format("Error->PUT Metodo: %s, Code: %s, Mensaje: %s", method, response.getCode(), response.getMessage()));
            }
        } catch (Exception ex) {

            Log.e(App.getTag(), ex.getMessage());
            throw ex;
        } finally {

            connection.disconnect();
        }
    }

    /**
     * Deletes the entity by appending its id to the path, so a new entity with the default id 0
     * targets method/0. Only the Authorization header is sent, and only 200 counts as success.
     */
    public <T extends Entity> boolean delete(String method, Type t, T obj) throws Exception {

        // obj must be non-null, since its id is read while building the URL.
        URL url = new URL(urlServices + method + "/" + obj.getId());

        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            this.applySecurity(connection);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setRequestMethod("DELETE");
            connection.disconnect();

            Response response = this.response(connection);

            if (response.getCode() == HttpURLConnection.HTTP_OK) {

                return true;
            } else {

                throw new Exception(String.format("Error->DELETE Metodo: %s, Code: %s, Mensaje: %s", method, response.getCode(), response.getMessage()));
            }
        } catch (Exception ex) {

            Log.e(App.getTag(), ex.getMessage());
            throw ex;
        }
    }

    /**
     * Uploads file by multipart POST to the base plus path and returns the stored name taken from
     * the Location header.
     */
    public String post(String path, File file) throws Exception {

        URL url = new URL(urlServices + path);
        Log.d(App.getTag(), urlServices + path);
        Response response = this.upload(file, url, "POST");
        // Removes the request URL and then every slash from Location: request base/files with
        // Location base/files/abc.jpg leaves /abc.jpg, then abc.jpg. A reply without a Location
        // header throws a NullPointerException.
        String name = response.getLocation().replace(response.getUrl(), "").replace("/", "");

        return name;
    }

    /**
     * Replaces the stored file by multipart PUT to the base plus /api/files/ plus name. The
     * returned name is cut from Location the same way as in the POST upload.
     */
    public String put(File file, String name) throws Exception {

        URL url = new URL(urlServices + "/api/files/" + name);

        Response response = this.upload(file, url, "PUT");

        String archivo = response.getLocation().replace(response.getUrl(), "").replace("/", "");

        return archivo;
    }

    /**
     * Deletes the stored file at the base plus /api/files/ plus name. Only Authorization is sent,
     * and only 200 counts as success.
     */
    public boolean delete(String name) throws Exception {

        URL url = new URL(urlServices + "/api/files/" + name);

        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            this.applySecurity(connection);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setRequestMethod("DELETE");
            connection.disconnect();

            Response response = this.response(connection);

            if (response.getCode() == HttpURLConnection.HTTP_OK) {

                return true;
            } else {

                throw new Exception(String.format("Error->DELETE Metodo: %s, Code: %s, Mensaje: %s", "/api/files/" + name, response.getCode(), response.getMessage()));
            }
        } catch (Exception ex) {

            Log.e(App.getTag(), ex.getMessage());
            throw ex;
        }
    }

    /**
     * Builds one multipart/form-data part named data. Text headers go through a UTF-8 PrintWriter,
     * the raw file bytes go straight to the connection stream, and then the closing boundary is
     * written. response() then reads the reply, and only 200 or 201 is accepted.
     */
    private Response upload(File file, URL url, String method) throws Exception {
        HttpURLConnection httpUrlConnection = null;
        OutputStream out = null;
        InputStream in = null;

        String fileName = file.getName();

        try {

            httpUrlConnection = (HttpURLConnection) url.openConnection();

            this.applySecurity(httpUrlConnection);

            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setRequestMethod(method);

            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            httpUrlConnection.setRequestProperty("Cache-Control", "no-cache");
            // The boundary ***** declared here must be the same string used in the delimiter lines
            // written below.
            httpUrlConnection.setRequestProperty(
                    "Content-Type", "multipart/form-data; boundary=" + "*****");

            out = httpUrlConnection.getOutputStream();
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, "UTF-8"), true);

            writer.append("--" + "*****").append("\r\n");
            writer.append("Content-Disposition: form-data; name=\"data\"; filename=\"" + fileName + "\"")
                    .append("\r\n");
            // The content type is guessed from the file name's extension only.
            writer.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName))
                    .append("\r\n");
            writer.append("Content-Transfer-Encoding: binary").append("\r\n");
            writer.append("\r\n");
            // This flush is required: the writer buffers its text, while the file bytes go to out
            // directly. Without it, the part headers could land after the file data.
            writer.flush();


            in = new FileInputStream(file);
            // Copies in 4096-byte chunks. read returns -1 at end of file, and each write sends
            // only the bytesRead bytes actually filled.
            final byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            out.flush();
            in.close();

            // A CRLF ends the file data before the closing delimiter.
            writer.append("\r\n");
            writer.flush();

            writer.append("\r\n").flush();
            // The final --*****-- line ends the multipart body. close() also closes the
            // connection's output stream, so the body is complete before response() reads the
            // reply.
            writer.append("--" + "*****" + "--").append("\r\n");
            writer.close();

            httpUrlConnection.disconnect();

            Response response = this.response(httpUrlConnection);

            if (response.getCode() == HttpURLConnection.HTTP_OK || response.getCode() == HttpURLConnection.HTTP_CREATED) {

                return response;
            } else {

                throw new Exception(String.format("Error->POST/PUT Metodo: %s, Code: %s, Mensaje: %s", method, response.getCode(), response.getMessage()));
            }
        } catch (IOException e) {

            // Only IOException is caught and logged here; the status Exception thrown above
            // propagates without this log.
            Log.e(App.getTag(), e.getMessage());
            throw e;
        }

    }


    /**
     * Returns the network state checked once in the constructor; it is not refreshed afterwards.
     */
    public boolean isConnected() {

        return hasConnection;
    }
}
