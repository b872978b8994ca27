package com.eldabex.reflectionpersistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WrappeReflection extends SQLiteOpenHelper {

	private static final String TAG = "Wrapper ReflectionPersistence";

	private String tableName;
	private SQLiteDatabase connection = null;
	protected Context context;

	private HashMap<String, MapEntity> hmMapEntity;

	public abstract MapperEntityBuilder getMapperEntityBuilder();

	public abstract HashMap<String, MapEntity> getHashMapEntities();

	public WrappeReflection(Context context, Entity entity) {
		super(context, "database.db", null, 1);
		this.context = context;
		setTableName(getTableName(entity));
		hmMapEntity = getHashMapEntities();
	}

	public WrappeReflection(Context context, SQLiteDatabase db, Entity entity) {
		super(context, "database.db", null, 1);
		this.connection = db;
		setTableName(getTableName(entity));
		hmMapEntity = getHashMapEntities();
	}

	public void setWrittable() {
		connection = this.getWritableDatabase();
	}

	public int count(String query) {
		SQLiteDatabase db = getReadableDatabase();
		// Stays 0 when the query returns no row or fails.
		int total = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery(query, new String[] {});
			if (cur != null && cur.moveToFirst()) {
				total = cur.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
			db.close();
		}
		return total;
	}

	public double sum(String query) {
		SQLiteDatabase db = getReadableDatabase();
		double total = 0;
		Cursor cur = null;
		try {
			cur = db.rawQuery(query, new String[] {});
			if (cur != null && cur.moveToFirst()) {
				total = cur.getDouble(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
			db.close();
		}
		return total;
	}

	public boolean executeQuery(String query) {
		SQLiteDatabase db = getReadableDatabase();
		boolean ret = false;
		try {
			db.execSQL(query);
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			db.close();
		}
		return ret;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Use this method to clear a table
	 * 
	 * @param ent
	 */
	public void clean(Entity ent) {

		String tableName;
		SQLiteDatabase db = getWritableDatabase();
		tableName = getTableName(ent);
		try {
			db.beginTransaction();
			// An empty where clause makes SQLiteDatabase.delete remove every row in the table.
			db.delete(tableName, "", new String[] {});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// On an error the transaction is never marked successful, so endTransaction rolls back
			// the delete.
			Log.e(TAG, e.getMessage());
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Some Fields will be ignored if you put the annotation @Ignore into the
	 * field.
	 * 
	 * @param f
	 * @return true if the field is skipped
	 */
	public static boolean Ignore(Field f) {

		// Names with "$" or containing "UID" anywhere are skipped before annotations are checked,
		// so a field such as serialVersionUID never becomes a column.
		if (f.getName().contains("$") || f.getName().contains("UID")) {
			return true;
		} else {

			Annotation[] fieldAnnotations;
			Boolean rta = false;
			fieldAnnotations = f.getAnnotations();

			if (fieldAnnotations.length > 0) {
				for (Annotation annot : fieldAnnotations) {
					if (annot instanceof Ignore) {
						rta = true;
						break;
					}
				}
			} else if (fieldAnnotations.length <= 0) {
				rta = false;
			}
			return rta;
		}
	}

	/**
	 * Use this method to save an object. This method tell you if the save
	 * operation were successful
	 * 
	 * @param ent
	 * @return true on success
	 */
	public boolean save(Entity ent) {

		String tableName;
		MapEntity me;
		long longresult = 0;
		SQLiteDatabase db = getWritableDatabase();
		try {

			tableName = getTableName(ent);
			db.beginTransaction();
			me = hmMapEntity.get(getTableName(ent));
			ContentValues contentValues = new ContentValues();

			for (FieldReflect reflect : me.getListReflectMethods())
				reflect.putValue(ent, contentValues);

			if (ent.getAction() == Action.Insert) {
				ent.setId(db.insert(tableName, null, contentValues));
				longresult = ent.getId();
			} else if (ent.getAction() == Action.Update) {
				longresult = db.update(tableName, contentValues, "id=?",
						new String[] { Long.toString(ent.getId()) });
			} else if (ent.getAction() == Action.Delete) {
				longresult = db.delete(tableName, "id=?",
						new String[] { Long.toString(ent.getId()) });
			}

			// Only a positive result commits. A failed insert returns -1 and an update or delete
			// that matches no row returns 0, so endTransaction rolls back and false is returned.
			// Any other action leaves this at 0 and also returns false.
			if (longresult > 0) {
				db.setTransactionSuccessful();
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return false;
	}

	/**
	 * Use this method to save an object without open a transaction. It uses
	 * the current connection.
	 * 
	 * @param ent
	 * @return true on success
	 */
	public boolean updateNotTransactional(Entity ent) {

		String tableName;
		MapEntity me;
		try {

			tableName = getTableName(ent);
			me = hmMapEntity.get(getTableName(ent));
			ContentValues contentValues = new ContentValues();

			for (FieldReflect reflect : me.getListReflectMethods())
				reflect.putValue(ent, contentValues);

			if (ent.getAction() == Action.Insert) {
				// Uses the shared connection, which must already be set by the constructor,
				// setWrittable() or openTransaction(). It is not closed here.
				ent.setId(connection.insert(tableName, null, contentValues));
				if (ent.getId() > 0) {
					return true;
				}
			} else if (ent.getAction() == Action.Update) {
				if (connection.update(tableName, contentValues, "id=?",
						new String[] { Long.toString(ent.getId()) }) > 0) {
					return true;
				}
			} else if (ent.getAction() == Action.Delete) {
				if (connection.delete(tableName, "id=?",
						new String[] { Long.toString(ent.getId()) }) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Use this method to save a list of object. This method tell you if the
	 * save operation were successful
	 * 
	 * @param <T>
	 * @param list
	 * @return true on success
	 */
	public <T extends Entity> boolean saveListFromServer(List<T> list,
			Entity entity) {
		String tableName;

		// Nulls are removed from the caller's own list. An empty or null list returns true without
		// opening the database.
		if (list != null)
			list.removeAll(Collections.singleton(null));
		if (list == null || list.isEmpty()) {
			return true;
		}
		SQLiteDatabase db = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		tableName = getTableName(entity);
		try {
			MapEntity me = hmMapEntity.get(getTableName(entity));
			db.beginTransaction();
			for (T o : list) {
				// One ContentValues is reused, so it must be cleared or columns from the previous
				// element would carry over.
				contentValues.clear();
				for (FieldReflect reflect : me.getListReflectMethods())
					reflect.putValue(o, contentValues);
				// Every element is inserted whatever its action. A failed insert does not throw,
				// so that element gets id -1 and the rest are still committed.
				o.setId(db.insert(tableName, null, contentValues));
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return false;
	}

	/**
	 * Use this method to save a list of object. This method tell you if the
	 * save operation were successful
	 * 
	 * @param <T>
	 * @param list
	 * @return true on success
	 */
	public <T extends Entity> boolean saveListFromServerNotTransactional(
			List<T> list, Entity entity) {
		String tableName;
		if (list != null)
			list.removeAll(Collections.singleton(null));
		if (list == null || list.isEmpty()) {
			return true;
		}
		ContentValues contentValues = new ContentValues();
		tableName = getTableName(entity);
		try {
			MapEntity me = hmMapEntity.get(getTableName(entity));
			for (T o : list) {
				contentValues.clear();
				for (FieldReflect reflect : me.getListReflectMethods())
					reflect.putValue(o, contentValues);
				// Runs inside whatever transaction the caller opened on the connection; the caller
				// commits or rolls back.
				o.setId(connection.insert(tableName, null, contentValues));
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Use this method to generate the Create query of the class
	 * 
	 * @param cls
	 * @return the create statement, or an empty string on error
	 */
	public static String getCreate(Entity cls) {

		Field[] fields;
		Field[] superFields;
		List<Field> fs = new ArrayList<Field>();
		Annotation[] fieldAnnotations;
		fields = cls.getClass().getDeclaredFields();
		// Only the class and its direct superclass are scanned; fields of classes further up get
		// no column. Own fields come first in column order.
		superFields = cls.getClass().getSuperclass().getDeclaredFields();
		fs.addAll(Arrays.asList(fields));
		fs.addAll(Arrays.asList(superFields));
		fields = (Field[]) fs.toArray(new Field[fs.size()]);

		List<Object> keysTable = new ArrayList<Object>();
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ");
		sb.append(WrappeReflection.getTableName(cls));
		try {
			for (Field f : fields) {
				if (f.getName().equals("action") || WrappeReflection.Ignore(f))
					continue;
				fieldAnnotations = f.getAnnotations();
				// One column definition is added per field, whatever the number of annotations.
				// Only @Key gives a non-text column.
				if (fieldAnnotations.length > 0) {
					String column = null;
					for (Annotation annot : fieldAnnotations) {
						if (annot instanceof Key)
							column = f.getName()
									+ " integer NOT NULL PRIMARY KEY AUTOINCREMENT";
						else if (annot instanceof Nullable) {
							if (column == null)
								column = f.getName() + " text";
						} else if (column == null)
							column = f.getName() + " text";
					}
					keysTable.add(column);
				} else {
					keysTable.add(f.getName() + " text");
				}
			}

			// The result looks like "CREATE TABLE model_client(id integer NOT NULL PRIMARY KEY
			// AUTOINCREMENT, name text)". With no columns it ends in "(0)".
			String createQuery = sb.append(WrappeReflection.concatKeys(keysTable))
					.toString();
			return createQuery;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return "";
	}

	@SuppressWarnings("unchecked")
	protected <T extends Entity> List<T> list(String query, Entity ent) {
		List<T> results = new ArrayList<T>();
		T result;

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;

		try {
			cursor = db.rawQuery(query, new String[] {});
			if (cursor != null) {
				while (cursor.moveToNext()) {
					result = load(cursor, ent);
					// load() refills and returns the same entity on every row, so each row is
					// cloned; without it every list element would be one object holding the last
					// row.
					results.add((T) result.getClone());
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		db.close();
		close();
		return results;
	}

	protected List<Map> genericList(String query) {
		List<Map> results = new ArrayList<Map>();

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		Map result;
		try {
			cursor = db.rawQuery(query, new String[] {});
			if (cursor != null) {
				while (cursor.moveToNext()) {
					result = new HashMap();
					for (int i = 0; i < cursor.getColumnCount(); i++) {
						// Every value is read as a string. A repeated column name overwrites the
						// earlier value in the map.
						result.put(cursor.getColumnName(i),
								cursor.getString(i));
					}
					results.add(result);
				}
				cursor.close();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		db.close();
		close();
		return results;
	}

	/**
	 * Use this method to generate an item from a row in the database
	 * 
	 * @param c
	 * @param ent
	 * @return the filled entity, or null on error
	 */
	@SuppressWarnings("unchecked")
	public <T extends Entity> T load(Cursor c, Entity ent) {
		MapEntity me;
		try {
			me = hmMapEntity.get(getTableName(ent));

			if (me.isIndexed()) {
				for (FieldReflect reflect : me.getListReflectMethods())
					reflect.loadValueIndexed(ent, c);
				return (T) ent;
			} else {
				for (FieldReflect reflect : me.getListReflectMethods())
					reflect.loadValue(ent, c);
				return (T) ent;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returned on any error, for example when the entity's table has no mapping.
		return null;
	}

	/**
	 * This method is used for concatenate lists to compose queries
	 */
	protected static String concatKeys(List<Object> keysCategoria) {
		// An empty list gives "(0)" so an IN clause built from it stays valid SQL.
		return ((keysCategoria.size() > 0) ? "(" + TextUtils.join(", ", keysCategoria) + ")"
				: "(0)");
	}

	/**
	 * This method is used for concatenate lists to compose queries
	 */
	protected static String concatKeysLong(List<Long> keysCategoria) {
		return ((keysCategoria.size() > 0) ? "(" + TextUtils.join(", ", keysCategoria) + ")"
				: "(0)");
	}

	/**
	 * This method is used for concatenate lists to compose queries
	 */
	protected static String concatKeysString(List<Object> keysCategoria) {
		List<String> escaped = new ArrayList<String>();
		for (Object key : keysCategoria)
			escaped.add(String.valueOf(key).replace("'", "''"));
		return ((escaped.size() > 0) ? "('" + TextUtils.join("', '", escaped) + "')"
				: "('0')");
	}

	public static String getTableName(Entity ent) {
		String entityClassName = ent.getClass().getName();
		String[] entityclass = entityClassName.split("\\.");
		// Uses the last package segment and the simple class name, lowercased:
		// "com.app.model.Client" gives "model_client". A class with no package has only one
		// segment, so this index would be out of range.
		return ((entityclass[entityclass.length - 2] + "_" + entityclass[entityclass.length - 1])
				.toLowerCase());
	}

	@SuppressWarnings("unchecked")
	public <T extends Entity> T get(String query, Entity ent) {
		Cursor c = null;
		SQLiteDatabase db = getReadableDatabase();
		try {
			c = db.rawQuery(query, new String[] {});
			if (c != null) {
				// Every row is loaded into the same entity, so the last row wins. With no rows the
				// given entity comes back unchanged.
				while (c.moveToNext()) {
					ent = load(c, ent);
				}
				c.close();
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
		} finally {
			if (c != null)
				c.close();
		}
		db.close();
		close();
		return (T) ent;
	}

	/**
	 * Use this method to return the non-null values of a field from a list of
	 * objects.
	 * 
	 * @param list
	 * @return the collected values
	 */
	public <T extends Entity> List<Object> listValuesField(String field,
			List<T> list, Entity entity) {
		List<Object> resultList = new ArrayList<Object>();
		if (list != null && !list.isEmpty()) {
			Object result;
			try {
				MapEntity me = hmMapEntity.get(getTableName(entity));
				for (T o : list) {
					for (FieldReflect reflect : me.getListReflectMethods()) {
						if (reflect.getFieldName().equals(field)) {
							result = reflect.getReadMethod().invoke(o);
							// Null values are left out, so the result can be shorter than the
							// list.
							if (result != null) {
								resultList.add(result);
							}
						}
					}
				}
				return resultList;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultList;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			Log.i(TAG, "Se esta creando la base de datos");
			// Creates one table per mapped entity. An exception is thrown on, so the creation is
			// rolled back and tried again on the next open.
			for (MapEntity me : this.getMapperEntityBuilder().build().values())
				db.execSQL(getCreate(me.getEntity()));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public void openTransaction() {
		connection = this.getWritableDatabase();
		connection.beginTransaction();
	}

	public void transactionSuccesfully() {
		// Must be called before closeTransaction(); otherwise endTransaction rolls back all work
		// done on the connection.
		connection.setTransactionSuccessful();
	}

	public void closeTransaction() {
		connection.endTransaction();
		connection.close();
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public SQLiteDatabase getConnection() {
		return connection;
	}

	public void setConnection(SQLiteDatabase connection) {
		this.connection = connection;
	}
}
