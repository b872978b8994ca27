/*
 * Abstract SQLiteOpenHelper for data-access classes. Subclasses supply createScripts to build the
 * schema and load to map a cursor row to an Entity. The query helpers each open a database handle,
 * run a raw query and close the cursor and handle in finally; on failure they print the error and
 * return what they have, or null or zero. The connection field keeps one writable handle from
 * openTransaction through closeTransaction. The put helpers build VALUES lists in a StringBuilder.
 */
package com.eldabex.normalpersistence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class WrapperNormal<T> extends SQLiteOpenHelper {
	private static String TAG = "Data NormalPersistence";
	public Context context;
	public WrapperNormal(Context context)
	{
		super(context,"database.db", null, 1);
		this.context=context;
	}

	public WrapperNormal(Context context, String nombreDB, int version) {
		super(context, nombreDB, null, version);
		this.context=context;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
    {
        createScripts(db);
    }
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade reruns createScripts on the existing database, so those scripts must work
        // when their tables already exist.
        createScripts(db);
	}

	protected abstract void createScripts(SQLiteDatabase db);

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it with the default
     * charset; returns null on IOException.
     */
    public String getQueryCreateFromTextFileAssets(String fileSource) {
        StringBuffer sb = new StringBuffer();
        try {
            InputStream is = context.getAssets().open(fileSource);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            sb.append(new String(buffer));
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
	
	/**
	 * Each row goes through load and is cast to T; if an exception occurs, the rows loaded before
	 * it are still returned.
	 */
	protected  <T extends Entity> ArrayList<T> List(String strQuery) {
		ArrayList<T> lstObjects = new ArrayList<T>();
		SQLiteDatabase connection = getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = connection.rawQuery(strQuery, null);
			if (cursor != null && cursor.moveToFirst())
				do {
					lstObjects.add((T) load(cursor));
				} while (cursor.moveToNext());
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			connection.close();
		}

		return lstObjects;
	}
	
	@SuppressWarnings("rawtypes")
	protected List<Map> funGenericList(String query) {
		List<Map> lstMap = new ArrayList<Map>();
		SQLiteDatabase connection = getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = connection.rawQuery(query, new String[]{});
			if (cursor != null)
				 while(cursor.moveToNext()) {
					 Map map = new HashMap();
					 for(int i = 0; i < cursor.getColumnCount(); i++) {
						 map.put(cursor.getColumnName(i), cursor.getString(i));
					 }
					 lstMap.add(map);
				 }
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			connection.close();
		}

		return lstMap;
	}
	
	/**
	 * Builds an IN list, so [3, 7] gives "(3, 7)"; an empty list gives "(0)" so the SQL stays
	 * valid.
	 */
	protected static String concatKeys(List<Object> lstIdentities){
		return (lstIdentities.size()>0)? "(" + TextUtils.join(", ", lstIdentities) + ")" : "(0)";
	}   

	/**
	 * Only the first row is loaded; returns null when there are no rows or the query fails.
	 */
	protected  <T extends Entity> T Get(String strQuery) {
		Entity obj = null;
		SQLiteDatabase connection = null;

		connection = getReadableDatabase();

		Cursor cursor=null;
		try
		{
			cursor = connection.rawQuery(strQuery, new String[] {});
			
			if(cursor!=null && cursor.moveToFirst())
			{			
				obj=load(cursor);			
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			if(cursor!=null)
				cursor.close();
			connection.close();
		}
		
		return (T) obj;
	}
	
	public abstract <T extends Entity> T load(Cursor cursor) throws Exception;
	
	private SQLiteDatabase connection = null;
	
	/**
	 * transactionSuccesfully and closeTransaction use this stored handle, so calling either before
	 * this method throws NullPointerException.
	 */
	public void openTransaction(){
		connection=getWritableDatabase();
		connection.beginTransaction();
	}
	
	public void transactionSuccesfully(){
		connection.setTransactionSuccessful();
	}
	
	/**
	 * Commits if transactionSuccesfully was called after openTransaction, otherwise rolls back,
	 * then closes the handle.
	 */
	public void closeTransaction(){
		connection.endTransaction();
		connection.close();
	}
		
	protected Class<T> type;
	public void setTypeData(Class<T> type){
		this.type = type;
	}

    public String tableName = "";
    /**
     * An empty where clause deletes every row of tableName; any exception is thrown after the
     * transaction ends without commit.
     */
    public void proClean(){
        SQLiteDatabase connection=getWritableDatabase();
        connection.beginTransaction();
        try {
            connection.delete(tableName, "", new String[] {});
            connection.setTransactionSuccessful();
        } finally {
            connection.endTransaction();
            connection.close();
        }
    }

	/**
	 * Same delete as proClean, but a failure is logged and returns false; the commit still happens
	 * because finally runs after return.
	 */
	public boolean clean(){
        SQLiteDatabase connection = getWritableDatabase();
        try{
            connection.beginTransaction();
            connection.delete(tableName, "",new String[0]);
            connection.setTransactionSuccessful();
            return true;
        }catch(Exception ex){
            Log.e(TAG, ex.getMessage());
            return false;
        }finally {
            connection.endTransaction();
            connection.close();
        }
	}
	
	/**
	 * Reads column 0 of the first row as an int, giving 0 when there are no rows or on error.
	 */
	public int count(String strQuery){
		SQLiteDatabase connection = getReadableDatabase();
		Cursor cursor = null;
        int count = 0;

		try {
			cursor = connection.rawQuery(strQuery, new String[] {});

			if(cursor != null && cursor.moveToFirst()) 
                count = cursor.getInt(0);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if(cursor != null)
				cursor.close();
			connection.close();
		}

		return count;
	}

    public double get_total(String strQuery){
        SQLiteDatabase connection = getReadableDatabase();
        Cursor cursor = null;
        double response = 0;

        try {
            cursor = connection.rawQuery(strQuery, new String[] {});

            if(cursor != null && cursor.moveToFirst())
                response = cursor.getDouble(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if(cursor != null)
                cursor.close();
            connection.close();
        }

        return response;
    }

    /*Metodos para crear query ordenados*/
    public void putLong(long v,StringBuilder query){
        // Each put helper appends the value and a comma. Build a list as "(" then puts in column
        // order, then one End call: putInt(5), putString("a'b"), putDateEnd(null) gives
        // (5,'ab',null).
        query.append(v+",");
    }
    public void putInt(int v,StringBuilder query){
        query.append(v+",");
    }
    public void putDouble(Double v,StringBuilder query){
        if(v!=null){
            query.append(v + ",");
        }else{
            query.append("null,");
        }
    }
    public void putString(String v,StringBuilder query){
        if(v!=null){
            // Single quotes are removed, not escaped, and null is written as unquoted null.
            v=v.replaceAll("'","");
            query.append("'" + v + "',");
        }else{
            query.append("null,");
        }

    }
    public void putDate(Date v,StringBuilder query){
        if(v!=null){
            // Formatted with the default time zone as fixed-width text, so dates compare correctly
            // as strings.
            String stringFormat="yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat(stringFormat, Locale.US);
            query.append("'" + simpleDateFormat.format(v) + "',");
        }else{
            query.append("null,");
        }
    }

    /*ultimo argumento */
    public void putLongEnd(long v,StringBuilder query){
        query.append(v+")");
    }
    public void putIntEnd(int v,StringBuilder query){
        query.append(v+")");
    }
    /**
     * Takes a primitive double, so unlike putDouble it cannot write null.
     */
    public void putDoubleEnd(double v,StringBuilder query){
        query.append(v+")");
    }
    public void putStringEnd(String v,StringBuilder query){
        if(v!=null){
            v=v.replaceAll("'","");
            query.append("'" + v + "')");
        }else{
            query.append("null)");
        }
    }
    public void putDateEnd(Date v,StringBuilder query){
        if(v!=null){
            String stringFormat="yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat(stringFormat, Locale.US);
            query.append("'" + simpleDateFormat.format(v) + "')");
        }else{
            query.append("null)");
        }
    }

    /**
     * This is the transaction handle, null until openTransaction or setConnection sets it.
     */
    public SQLiteDatabase getConnection() {
        return connection;
    }

    public void setConnection(SQLiteDatabase connection) {
        this.connection = connection;
    }
}
