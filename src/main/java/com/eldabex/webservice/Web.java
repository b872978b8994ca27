/*
 * Base class for a JSON web-service client over HttpURLConnection. Each public request builds the
 * URL as WEB_SERVER plus the given path and runs prepareConnection to set timeouts, the no-cache
 * header, the optional sKey session header and optional Basic auth. It then writes a form, JSON or
 * multipart body, and reads the reply through response(). Any reply code other than 200 becomes an
 * Exception carrying the body and code. Otherwise the body is parsed by the shared Gson instance
 * into the requested Type. The content type, session key, credentials, timeouts and date format
 * are instance state, and they apply to every later call until changed.
 */
package com.eldabex.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public abstract class Web
{
	public String WEB_SERVER = "http://172.16.10.44:8680/NombreWS/Services";
	private String USER = "";
	private String PASSWORD = "";
	public String KEY_SESSION = "";
	/**
	 * Timeouts are in seconds and are multiplied by 1000 in prepareConnection, so 10 becomes 10000
	 * ms.
	 */
	public Integer TIMEOUT_CONNECTION = 10;
	/**
	 * Takes the value TIMEOUT_CONNECTION has at construction. Setting TIMEOUT_CONNECTION later
	 * does not change it; use setTimeOutSeconds for both.
	 */
	public Integer TIMEOUT_RESPONSE = TIMEOUT_CONNECTION;
	/**
	 * When null or empty, each request uses its own default: form-encoded for post, JSON for
	 * postWithSingleParam and put.
	 */
	public String contentType = null;
	public Gson gson;
	private String dateFormat = "yyyy-MM-dd HH:mm:ss.SSS";
	private Context context;

	private static String TAG = "SampleUtils Services";
	
	public Web(Context packageContext, String webServer)
	{
		context = packageContext;
		WEB_SERVER = webServer;
		initGson();
	}
	
	public Web(Context packageContext)
	{
		context = packageContext;
		initGson();		
	}
	
	private void initGson()
	{
		GsonBuilder gsonb = new GsonBuilder();
		gsonb.setDateFormat(dateFormat);
		gson = gsonb.create();		
	}
	
	/**
	 * Rebuilds the Gson instance, so both request serialization and reply parsing use the new date
	 * pattern from the next call on.
	 */
	public  void setDateFormat(String dateFormat)
	{
		GsonBuilder gsonb = new GsonBuilder();
		gsonb.setDateFormat(dateFormat);
		this.dateFormat = dateFormat;
		gson = gsonb.create();
	}
	
	/**
	 * True if either Wi-Fi or mobile data reports connected. Any exception in a check counts as
	 * not connected.
	 */
	public  boolean checkConnected()
	{
		return checkWifi() || checkMobile();
	}
	
	public  boolean checkWifi()
	{
		try
		{
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager != null)
			{
				NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (info != null)
				{
					if (info.isConnected())
					{
						return true;
					}
				}
			}
		}
		catch(Exception err)
		{
			err.printStackTrace();
		}
		return false;
	}
	
	private  boolean checkMobile()
	{
		try
		{
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager != null)
			{
				NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (info != null)
				{
					if (info.isConnected())
					{
						return true;
					}
				}
			}
		}
		catch(Exception err)
		{
			err.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Must run before anything is written or the response code is read, because headers cannot
	 * change once the request is sent. Basic auth is added only when both user and password are
	 * non-empty.
	 */
	private  HttpURLConnection prepareConnection(HttpURLConnection c)
	{
		c.setConnectTimeout( TIMEOUT_CONNECTION*1000 );
		c.setReadTimeout(TIMEOUT_RESPONSE * 1000);
		c.setUseCaches(false);
		c.setRequestProperty("Cache-Control", "no-cache");			
		if (KEY_SESSION != null && !KEY_SESSION.isEmpty())
		{
			c.setRequestProperty("sKey", KEY_SESSION);
		}
		if (!USER.isEmpty() && !PASSWORD.isEmpty())
		{
			return applySecurity(c);
		}
		else
		{
			return c;
		}
	}
	
    /**
     * Writes the map as a URL-encoded form body. Values go through String.valueOf, so a null value
     * is sent as the text "null", and the pair order follows HashMap iteration. An empty map gives
     * a null encoded query, which is written as an empty body.
     */
    private  void chargeFormParams(HttpURLConnection c, HashMap<String,Object> queryParams ) throws Exception
    {
    	Uri.Builder builder = new Uri.Builder();
    	for(Map.Entry<String, Object> e : queryParams.entrySet())
    	{
    		builder = builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
    	}
		String query = builder.build().getEncodedQuery();
		OutputStream os = c.getOutputStream();
		BufferedWriter writer = new BufferedWriter(
		        new OutputStreamWriter(os, "UTF-8"));
		writer.write(query != null ? query : "");
		writer.flush();
		writer.close();
		os.close();    	
    }
    
    /**
     * Unlike chargeFormParams, this drops entries with null values. Example: "/items" with {id=5}
     * gives "/items?id=5". With no usable entries, the path is returned unchanged.
     */
    private  String getUrlWithQueryParams( String url, HashMap<String,String> queryParams )
    {
    	Uri.Builder builder = new Uri.Builder();
    	for(Map.Entry<String, String> e : queryParams.entrySet())
    	{
    		if (e.getValue() != null)
    		{
    			builder = builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
    		}
    	}
		String query = builder.build().getEncodedQuery();
		if (query != null && !query.isEmpty())
		{
			query = url + "?" + query;
		}
		else
		{
			query = url;
		}
		return query;
    }
    
	private  HttpURLConnection applySecurity(HttpURLConnection c)
	{
		String userAndPass = USER + ":" + PASSWORD;
		// NO_WRAP keeps the Base64 text free of line breaks, which a header value cannot hold.
		String auth = "Basic " + Base64.encodeToString(userAndPass.getBytes(), Base64.NO_WRAP);
		c.setRequestProperty("Authorization", auth);
		return c;
	}
	
	/**
	 * Calling getResponseCode sends the request, so any body must already be written. The body of
	 * a 200 or 202 reply comes from the input stream; any other code is read from the error
	 * stream, or as empty when there is none. readLine drops line terminators, so a multi-line
	 * body is joined into one string.
	 */
	private Response response( HttpURLConnection http) throws Exception
	{
		Response response = null;
		StringBuffer sb = new StringBuffer();
		
	    BufferedReader readBuf = null;
	    
	    try
	    {	    	
	    	if (http.getResponseCode() == 200 || http.getResponseCode() == 202) {
	    		readBuf = new BufferedReader(new InputStreamReader(http.getInputStream()));
	    	} else {
	    		// An error answer without a body has no error stream.
	    		readBuf = new BufferedReader(new InputStreamReader(http.getErrorStream() != null ? http.getErrorStream() : new ByteArrayInputStream(new byte[0])));
	    	}
	    	
	    	String lnRead = null;
	    	while ((lnRead = readBuf.readLine()) != null)//leer la entrada
	    	{
				sb.append(lnRead );//hasta acabar
	    	}
	    	readBuf.close();	    	
	    }
	    catch (Exception e)
	    {
	    	throw e;
	           
	    }
	    finally
	    {
	       if (readBuf != null)
	       {	    	    
	    	   readBuf.close();
	       }
	    }

	    // The response is built once the body has been read
	    response = new Response();
	    response.setCode( http.getResponseCode() );
	    response.setUrl( http.getURL().toString() );
	    response.setMethod( http.getRequestMethod() );
	    response.setMessage( sb.toString() );
	    Log.i(TAG, response.toString());
        
        return response;
	}
	
    public  Object post (String openUrl, Type type, HashMap<String,Object> queryParams) throws Exception
    {
    	URL url;
    	url  = new URL(WEB_SERVER+ openUrl );
       	try
    	{
    		HttpURLConnection c = (HttpURLConnection) url.openConnection( );
	    	prepareConnection(c);
	    	c.setDoInput(true);
	    	c.setDoOutput(true);
	    	if (contentType != null && !contentType.isEmpty())
	    	{
	    		c.addRequestProperty("Content-Type", contentType);
	    	}
	    	else
	    	{
	    		c.addRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
	    	}	    	
	    	c.setRequestMethod("POST");
	    	chargeFormParams(c, queryParams);
	    	Response res = response( c);
	    	// Only 200 passes. A 202 reply, though read as success above, is thrown here with its
	    	// body in the message.
	    	if (res.getCode() != 200)
	    	{
	    		throw new Exception(  res.getMessage() + " Error POST : " + res.getCode());
	    	}
	    	String responseString = res.getMessage();
	    	// Gson returns null for an empty body, so a 200 reply with no content yields null.
	    	return gson.fromJson(responseString, type);
    	}
    	catch( Exception err)
    	{
    		err.printStackTrace();
    		throw err;
    	}
    }
    
	public  Object get (String openUrl, Type type) throws Exception
    {
    	URL url;
    	url  = new URL(WEB_SERVER+ openUrl );
    	try
    	{
    		HttpURLConnection c = (HttpURLConnection) url.openConnection( );
	    	prepareConnection(c);
	    	c.setDoInput(true);	
    		c.setRequestMethod("GET");
  	    	Response res = response( c);
  	    	if (res.getCode() != 200)
  	    	{
  	    		throw new Exception(  res.getMessage() + " Error GET : " + res.getCode());
  	    	}
	    	String responseString = res.getMessage();
	    	return gson.fromJson(responseString, type);
    	}
    	catch( Exception err)
    	{
    		err.printStackTrace();
    		throw err;
    	}
    }
	
	/**
	 * Parameters go in the query string, built before WEB_SERVER is prepended.
	 */
	public  Object getWithQueryParams (String openUrl, Type type, HashMap<String, String> parameters) throws Exception
    {
    	URL url;
    	openUrl = getUrlWithQueryParams(openUrl, parameters);
    	url  = new URL(WEB_SERVER+ openUrl );
    	try
    	{
    		HttpURLConnection c = (HttpURLConnection) url.openConnection( );
	    	prepareConnection(c);
	    	c.setDoInput(true);	
    		c.setRequestMethod("GET");
  	    	Response res = response( c);
  	    	if (res.getCode() != 200)
  	    	{
  	    		throw new Exception(  res.getMessage() + " Error GET : " + res.getCode());
  	    	}
	    	String responseString = res.getMessage();
	    	return gson.fromJson(responseString, type);
    	}
    	catch( Exception err)
    	{
    		err.printStackTrace();
    		throw err;
    	}
    }
	
	public  Object postWithSingleParam (String openUrl, Type type, Object paramObj) throws Exception
    {
    	URL url;
    	url  = new URL(WEB_SERVER+ openUrl );
    	try
    	{
    		HttpURLConnection c = (HttpURLConnection) url.openConnection( );
	    	prepareConnection(c);
          	c.setDoInput(true);
          	c.setDoOutput(true);
	    	c.setRequestMethod("POST");

	    	if (contentType != null && !contentType.isEmpty())
	    	{
	    		c.setRequestProperty("Content-type", contentType );
	    	}
	    	else
	    	{
	    		c.setRequestProperty("Content-type", "application/json; charset=UTF-8" );
	    	}
	    	
	    	// The object is sent as JSON with the current date format.
	    	String stringJson = gson.toJson(paramObj);
	    	DataOutputStream um = new DataOutputStream(c.getOutputStream());
	    	um.write(stringJson.getBytes());
	    	um.flush();

	    	Response res = response( c);
	    	if (res.getCode() != 200)
	    	{
	    		throw new Exception(  res.getMessage() + " Error POST : " + res.getCode());
	    	}
	    	String responseString = res.getMessage();
	    	return gson.fromJson(responseString, type);
    	}
    	catch( Exception err)
    	{
    		err.printStackTrace();
    		throw err;
    	}
    }
	
	public  Object put (String openUrl, Type type, Object paramObj) throws Exception
    {
    	URL url;
    	url  = new URL(WEB_SERVER+ openUrl );
    	try
    	{
    		HttpURLConnection c = (HttpURLConnection) url.openConnection( );
	    	prepareConnection(c);
          	c.setDoInput(true);
          	c.setDoOutput(true);
	    	c.setRequestMethod("PUT");
	    	if (contentType != null && !contentType.isEmpty())
	    	{
	    		c.setRequestProperty("Content-type", contentType );
	    	}
	    	else
	    	{
	    		c.setRequestProperty("Content-type", "application/json; charset=UTF-8" );
	    	}
	    	String stringJson = gson.toJson(paramObj);
	    	DataOutputStream um = new DataOutputStream(c.getOutputStream());
	    	um.write(stringJson.getBytes());
	    	um.flush();
	    	
	    	Response res = response( c);
	    	if (res.getCode() != 200)
	    	{
	    		throw new Exception(  res.getMessage() + " Error PUT : " + res.getCode());
	    	}
	    	String responseString = res.getMessage();
	    	return gson.fromJson(responseString, type);
    	}
    	catch( Exception err)
    	{
    		err.printStackTrace();
    		throw err;
    	}
    }
	
	public  void clearContentType()
	{
		contentType = null;
	}
	
	
	/**
	 * An empty key makes prepareConnection and postMultiparts leave out the sKey header.
	 */
	public  void clearKeySession()
	{
		KEY_SESSION = "";
	}
	
	public Context getContext()
	{
		return context;
	}
	
	public String getDateFormat()
	{
		return dateFormat;
	}
		
	public  Object postMultiparts (String openUrl, Type type, HashMap<String, Object> queryParams, HashMap<String, File> queryFiles) throws Exception
    {
    	try
    	{
    		// MultipartUtility opens its own connection, and prepareConnection is not applied to
    		// it. The session header and Basic auth are therefore set here directly, under the
    		// same non-empty rules.
    		MultipartUtility multipartUtility = new MultipartUtility(WEB_SERVER+ openUrl, "UTF-8");
    		if (KEY_SESSION != null && !KEY_SESSION.isEmpty())
    		{
    			multipartUtility.getHttpConn().setRequestProperty("sKey", KEY_SESSION);
    		}    		
    		if (!USER.isEmpty() && !PASSWORD.isEmpty())
    		{
    			String userAndPass = USER + ":" + PASSWORD;
    			String auth = "Basic " + Base64.encodeToString(userAndPass.getBytes(), Base64.NO_WRAP);
    			multipartUtility.getHttpConn().setRequestProperty("Authorization", auth);
    		}
	    	// Null maps are skipped, so a request may carry only fields, only files, or neither.
	    	if (queryParams != null)
	    	{
		    	for(Map.Entry<String, Object> e : queryParams.entrySet())
		    	{
		    		multipartUtility.addFormField(e.getKey(), String.valueOf(e.getValue()));
		    	}	    		
	    	}
	    	if (queryFiles != null)
	    	{
		    	for(Map.Entry<String, File> e : queryFiles.entrySet())
		    	{
		    		multipartUtility.addFilePart(e.getKey(), e.getValue());
		    	}	    		
	    	}

	    	// prepareToSend is called before response(), which then reads the reply from the same
	    	// connection returned by getHttpConn.
	    	multipartUtility.prepareToSend();		    		
	    	Response res = response( multipartUtility.getHttpConn());
	    	if (res.getCode() != 200)
	    	{
	    		throw new Exception(  res.getMessage() + " Error POST MULTIPART: " + res.getCode());
	    	}
	    	String responseString = res.getMessage();
	    	return gson.fromJson(responseString, type);
    	}
    	catch( Exception err)
    	{
    		err.printStackTrace();
    		throw err;
    	}
    }
	
	/**
	 * Both values must be non-empty for the Authorization header to be sent.
	 */
	public  void setBasicAuthentication(String user, String password)
	{
		USER = user;
		PASSWORD = password;
	}
	
	public  void setContentType(String type)
	{
		contentType = type;
	}
	
	public  void setContext(Context context)
	{
		this.context = context;
	}

	public  void setKeySession(String key)
	{
		KEY_SESSION = key;
	}
	
	/**
	 * Takes seconds, and they are read when the next connection is prepared.
	 */
	public  void setTimeOutSeconds(Integer connectionSecs,  Integer responseSecs)
	{
		TIMEOUT_CONNECTION = connectionSecs;
		TIMEOUT_RESPONSE = responseSecs;
	}

}
