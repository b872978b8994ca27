/*
 * Singleton that queues user actions and posts them as JSON to a service whose base URL is given
 * to getTrackingSender. sendAction builds an Action, and restartUser and updateUserData add a null
 * marker. Entries go into lstActionsToSend, and one AsyncTask drains them in order. Before each
 * entry it posts the stored user whenever user_updated is false. The UUID, the user JSON and the
 * updated flag persist in the "COMMERCE" shared preferences. getTrackingSender must run before any
 * other call, because it sets the context, URL and Gson that every path uses.
 */
package com.eldabex.commerce.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class TrackingSender {

	/**
	 * One shared instance; every getTrackingSender call returns it and overwrites its context and
	 * URL.
	 */
	private static TrackingSender instance = new TrackingSender();

	private static String URL_SERVICE;
	/**
	 * Seconds; multiplied by 1000 for HttpURLConnection, giving 5000 ms for both connect and read.
	 */
	private static final Integer TIMEOUT_CONNECTION = 5;
	private static final Integer TIMEOUT_RESPONSE = TIMEOUT_CONNECTION;
	/**
	 * A queued action blocks a new one with the same uri and action until this many ms pass:
	 * queued at 10000, a new one at 12999 is dropped (13000 > 12999) and one at 13000 is kept.
	 */
	private static final int TIME_MIN_TRACK = 3000; // Milesegundos
	private static Gson gson;

	private String USER_UUID;
	/**
	 * Task that drains the queue; it is set back to null when the queue empties, so the next entry
	 * starts a new one.
	 */
	private TaskBackroundTrackingSender backroundTrackingSender;
	/**
	 * Mirrors the USER_UPDATED preference; false means the user profile is posted before the next
	 * queued entry.
	 */
	private boolean user_updated = false;

	private TrackingSender() {
		super();
	}

	private Context context;

	/**
	 * FIFO queue guarded by synchronized on this; a null entry only asks for the user data to be
	 * sent.
	 */
	private List<Action> lstActionsToSend = new ArrayList<Action>();

	public static TrackingSender getTrackingSender(Context context,
			String url_service) {
		// Reloading the UUID and flag here means the first call generates and stores a UUID if
		// none exists.
		instance.context = context;
		URL_SERVICE = url_service;
		gson = new Gson();
		instance.USER_UUID = instance.getPrefsUUID();
		instance.user_updated = instance.getPrefsUserUpdated();
		return instance;
	}

	public void sendAction(String uri, String action) {
		// The overloads differ only in which of id_ref and parameters stay null; each builds an
		// Action stamped with the current time.
		this.addBackroundTrackingAction(this.getActionToSend(action, uri, null, null));
	}

	public void sendAction(String uri, String action, long id_ref) {
		this.addBackroundTrackingAction(this.getActionToSend(action, uri, id_ref, null));
	}

	public void sendAction(String uri, String action, long id_ref,
			String parameters) {
		this.addBackroundTrackingAction(this.getActionToSend(action, uri, id_ref, parameters));
	}

	/**
	 * Genera un nuevo UUID y reinicia los datos del usuario asociados a el.
	 */
	public void restartUser() {
		// Storing null and reading back makes getPrefsUUID generate and persist a fresh UUID,
		// which USER_UUID must hold before getNewUser copies it.
		this.setPrefsUUID(null);
		this.USER_UUID = this.getPrefsUUID();
		// setPrefsUser marks the user as updated, so the next line clears the flag to force a post
		// of the new user.
		this.setPrefsUser(getNewUser());
		this.setPrefsUserUpdated(false);
		// The null marker starts the sender even with no action, so the user data goes out.
		this.addBackroundTrackingAction(null);
	}

	/**
	 * Actualiza el cliente y la ubicacion del usuario y marca sus datos para
	 * ser enviados de nuevo.
	 */
	public void updateUserData(long id_cliente, Double latitude,
			Double longitude) {
		User user = this.getPrefsUser();
		// Zero or a negative id clears the client id.
		if (id_cliente > 0) {
			user.setId_cliente(id_cliente);
		} else {
			user.setId_cliente(null);
		}
		user.setLatitude(latitude);
		user.setLongitude(longitude);
		this.setPrefsUser(user);
		this.setPrefsUserUpdated(false);
		this.user_updated = false;
		this.addBackroundTrackingAction(null);
	}

	private User getNewUser() {

		User user = new User();

		user.setId(null);
		user.setCountry(getCountry());
		user.setUid(USER_UUID);
		user.setId_cliente(null);
		user.setType("android");

		return user;
	}

	private Action getActionToSend(String action, String uri, Long id_ref,
			String parameters) {

		Action actionToSend = new Action();

		actionToSend.setId(null);
		actionToSend.setAction_(action);
		actionToSend.setUri(uri);
		// Milliseconds since the epoch, compared using TIME_MIN_TRACK.
		actionToSend.setDate_time(new Date().getTime());
		actionToSend.setParameters(parameters);
		actionToSend.setId_ref(id_ref);
		// Copies the UUID current at creation, so actions queued before restartUser keep the old
		// uid.
		actionToSend.setUid(USER_UUID);

		return actionToSend;
	}

	/* Preferencias */

	private String getPrefsUUID() {
		String prefUUID = this.getPrefsCommerce().getString("UUID", null);
		if (prefUUID == null) {
			// Only on first use or after restartUser stores null.
			prefUUID = UUID.randomUUID().toString();
			this.setPrefsUUID(prefUUID);
		}
		return prefUUID;
	}

	private void setPrefsUUID(String juuid) {
		SharedPreferences.Editor user_prefs = this.getPrefsCommerce().edit();
		user_prefs.putString("UUID", juuid);
		user_prefs.commit();
	}

	private User getPrefsUser() {
		User user = null;
		String juser = this.getPrefsCommerce().getString("USER", null);
		if (juser != null) {
			// Stored JSON wins; otherwise a fresh user is built but not saved here.
			user = gson.fromJson(juser, User.class);
		} else {
			user = getNewUser();
		}
		return user;
	}

	private void setPrefsUser(User user) {
		// Only a user whose uid matches the current UUID is stored and marked updated; any other
		// is ignored.
		if (user != null && user.getUid().equals(USER_UUID)) {
			SharedPreferences.Editor user_prefs = this.getPrefsCommerce().edit();
			user_prefs.putString("USER", gson.toJson(user));
			user_prefs.commit();
			this.user_updated = true;
			this.setPrefsUserUpdated(true);
		}
	}

	private void setPrefsUserUpdated(boolean user_updated) {
		SharedPreferences.Editor user_prefs = this.getPrefsCommerce().edit();
		user_prefs.putBoolean("USER_UPDATED", user_updated);
		user_prefs.commit();
		this.user_updated = user_updated;
	}

	private boolean getPrefsUserUpdated() {
		return this.getPrefsCommerce().getBoolean("USER_UPDATED", false);
	}

	private SharedPreferences getPrefsCommerce() {
		// Mode 0 is Context.MODE_PRIVATE.
		return context.getSharedPreferences("COMMERCE", 0);
	}

	/* Informacion del usuario */

	private String getCountry() {
		// Three-letter ISO country code from the device locale; a successful geolocation lookup
		// replaces it.
		return context.getResources().getConfiguration().locale.getISO3Country();
	}

	/* Clases de ejecución de actualización */

	private synchronized void addBackroundTrackingAction(Action action) {
		// While offline the entry is discarded, not kept for later.
		if (!this.isOnline()) {
			return;
		}
		if (action != null) {
			// Only entries still in the queue are compared, because sent ones are removed; null
			// markers are skipped.
			for (Action action_temp : lstActionsToSend) {
				if (action_temp != null && action_temp.getUri().equalsIgnoreCase(action.getUri())
						&& String.valueOf(action_temp.getAction_()).equals(
								action.getAction_())) {
					if (action_temp.getDate_time() + TIME_MIN_TRACK > action.getDate_time()) {
						return;
					}
				}
			}
			lstActionsToSend.add(action);
			this.startBackgroundExecutor();
		} else {
			// Null markers are always queued, with no duplicate check.
			lstActionsToSend.add(action);
			this.startBackgroundExecutor();
		}
	}

	private void startBackgroundExecutor() {
		// A second task is never started while one runs; the running one picks up new entries
		// through its recursion.
		if (backroundTrackingSender == null
				|| backroundTrackingSender.getStatus() == AsyncTask.Status.FINISHED) {
			backroundTrackingSender = new TaskBackroundTrackingSender();
			backroundTrackingSender.execute();
		}
	}

	/* Metodos de envio */

	private String methodServiceSendObject(Object object, String uri_service) {
		// Returns the response body on HTTP 200. Any other code or exception is logged and yields
		// null.
		String result = ""; // response

		try {
			HttpURLConnection httpConnection;
			// The request URL is the base from getTrackingSender plus a path such as
			// "/Visit/SaveUser".
			URL url = new URL(URL_SERVICE + uri_service);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setConnectTimeout(TIMEOUT_CONNECTION * 1000);
			httpConnection.setReadTimeout(TIMEOUT_RESPONSE * 1000);
			httpConnection.setUseCaches(false);
			httpConnection.setRequestProperty("Cache-Control", "no-cache");
			httpConnection.setRequestProperty("Content-type", "application/json");
			httpConnection.setDoInput(true);
			httpConnection.setDoOutput(true);
			httpConnection.setRequestMethod("POST");

			DataOutputStream dos = new DataOutputStream(httpConnection.getOutputStream());

			// Enviar el objeto como json
			BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(dos, "UTF-8"));
			wr.write(gson.toJson(object));
			wr.flush();
			wr.close();
			dos.close();

			StringBuffer buffer = new StringBuffer();
			BufferedReader rd = null;
			try {
				// A read failure is swallowed here; the response code check below decides the
				// outcome.
				rd = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
				String line;
				while ((line = rd.readLine()) != null) {
					buffer.append(line);
				}
				rd.close();

			} catch (Exception e) {
				if (rd != null) {
					rd.close();
				}
			}

			int HttpResult = httpConnection.getResponseCode();
			if (HttpResult == HttpURLConnection.HTTP_OK) {

			} else {
				// Jumps to the outer catch, so any non-200 status returns null and the body is
				// discarded.
				throw new Exception("Error POST : " + HttpResult);
			}

			result = buffer.toString();

		} catch (Exception e) {
			Log.e("SEND OBJECT COMMERCE", e.getMessage());
			result = null;
		}
		return result;
	}

	private String methodGet(String url_get) {
		// Unlike the POST method, failures give an empty string rather than null.
		String result = ""; // response

		try {
			HttpURLConnection httpConnection;
			URL url = new URL(url_get);
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setConnectTimeout(TIMEOUT_CONNECTION * 1000);
			httpConnection.setReadTimeout(TIMEOUT_RESPONSE * 1000);
			httpConnection.setUseCaches(false);
			httpConnection.setRequestProperty("Cache-Control", "no-cache");
			httpConnection.setDoInput(true);
			httpConnection.setRequestMethod("GET");

			StringBuffer buffer = new StringBuffer();
			BufferedReader rd = null;
			try {
				rd = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));
				String line;
				while ((line = rd.readLine()) != null) {
					buffer.append(line);
				}
				rd.close();

			} catch (Exception e) {
				if (rd != null) {
					rd.close();
				}
			}

			int HttpResult = httpConnection.getResponseCode();
			if (HttpResult == HttpURLConnection.HTTP_OK) {

			} else {
				throw new Exception("Error GET : " + HttpResult);
			}

			result = buffer.toString();

		} catch (Exception e) {
			Log.e("GET COMMERCE", e.getMessage());
			result = "";
		}
		return result;
	}

	/* Clases y metodos de ejecutación en el background */

	private void executeNextBackgroundTracking() {

		// Runs on the AsyncTask thread, handles the head of the queue and then calls itself, so
		// entries go out one at a time and each waits for the previous response; recursion depth
		// grows with the queue length.
		synchronized (this) {
			if (lstActionsToSend.isEmpty()) {
				// Lets the next added action start a new task.
				backroundTrackingSender = null;
				return;
			}
		}

		// Lo primero es enviar los datos de usuario
		if (!user_updated) {
			// When the lookup below returns null, the stored values are posted unchanged.
			User user = this.getPrefsUser();

			HashMap<String, Object> user_json = getDataToUser();
			if (user_json != null) {
				// Looked-up coordinates replace the stored ones only when the stored latitude is
				// null or zero. Country and ip are always taken from a successful
				// lookup.
				if (user.getLatitude() == null || user.getLatitude() == 0) {
					user.setLatitude((Double) user_json.get("latitude"));
					user.setLongitude((Double) user_json.get("longitude"));
				}
				user.setCountry((String) user_json.get("country"));
				user.setIp((String) user_json.get("ip"));
			}
			// On a null result the flag stays false, so the user post is retried before the next
			// entry.
			Object object = methodServiceSendObject(user, "/Visit/SaveUser");
			if (object != null) {
				user_updated = true;
				this.setPrefsUserUpdated(user_updated);
			}
		}

		// Luego lo acciones con recursividad, para esperar la respondo del
		// servicio
		Action action;
		synchronized (this) {
			// The head stays in the list while it is sent, so the duplicate check in
			// addBackroundTrackingAction still sees it.
			action = lstActionsToSend.get(0);
		}
		if (action != null) {
			try {
				// methodServiceSendObject catches its own errors, so the action is removed whether
				// or not the post succeeded.
				methodServiceSendObject(action, "/Visit/SaveUserAction");
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(action.getUri(), String.valueOf(action));
			} finally {
				synchronized (this) {
					lstActionsToSend.remove(0);
				}
				executeNextBackgroundTracking();
			}
		}
		// Una entrada nula solo marca que hay datos de usuario por enviar
		if (action == null) {
			// The marker only triggers the user post above, so it is dropped afterwards.
			synchronized (this) {
				lstActionsToSend.remove(0);
			}
			executeNextBackgroundTracking();
		}

	}

	// Tareas que se realizan en segundo plano
	private class TaskBackroundTrackingSender extends
			AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			// The whole queue drains inside this one call; the return value is unused.
			executeNextBackgroundTracking();
			return null;
		}

	}

	/* Geolocalizaciones */

	private HashMap<String, Object> getDataToUser() {
		try {
			HashMap<String, Object> data = new HashMap<String, Object>();
			// Location lookup first, then the public IP; methodGet gives "" on failure, which the
			// length checks below reject.
			String str_location = methodGet("http://api.wipmania.com/jsonp?callback=?");
			String str_ip = methodGet("http://jsonip.com/");
			// La respuesta jsonp viene envuelta en "?(...)"
			if (str_location != null && str_location.length() > 5) {
				// Drops the first two characters and the last one, so "?({...})" becomes "{...}".
				str_location = str_location.substring(2,str_location.length() - 1);
				JSONObject json_location = new JSONObject(str_location);
				// The coordinates arrive as strings; a missing key or a bad number lands in the
				// catch and yields null.
				data.put("latitude",Double.valueOf(json_location.getString("latitude")));
				data.put("longitude",Double.valueOf(json_location.getString("longitude")));
				JSONObject address = json_location.getJSONObject("address");
				data.put("country", address.getString("country"));
				// An IP response of 15 characters or fewer falls back to
				// AddressUtils.getIPAddress(true).
				if (str_ip != null && str_ip.length() > 15) {
					JSONObject json_ip = new JSONObject(str_ip);
					data.put("ip", json_ip.getString("ip"));
				} else {
					data.put("ip", AddressUtils.getIPAddress(true));
				}

				return data;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/* Metodos para conocer el estado de la aplicación */

	private boolean isConnectedToWifi() {
		ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = null;
		if (connectionManager != null) {
			networkInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		}
		// A missing ConnectivityManager or NetworkInfo counts as not connected.
		return networkInfo == null ? false : networkInfo.isConnected();
	}

	private boolean isConnectedToMobile() {
		ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = null;
		if (connectionManager != null) {
			networkInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		}
		return networkInfo == null ? false : networkInfo.isConnected();
	}

	private boolean isOnline() {
		// Wi-Fi is checked first and mobile data second; either one lets entries be queued.
		if (this.isConnectedToWifi()) {
			return true;
		}
		return this.isConnectedToMobile();
	}

}
