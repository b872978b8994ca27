package com.dravitro.futplayersapp.legacy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.googlecode.openbeans.PropertyDescriptor;
import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.entity.City;
import com.dravitro.futplayersapp.entity.Classifier;
import com.dravitro.futplayersapp.entity.ClassifierType;
import com.dravitro.futplayersapp.entity.Country;
import com.dravitro.futplayersapp.entity.Player;
import com.dravitro.futplayersapp.entity.PlayerPosition;
import com.dravitro.futplayersapp.entity.Token;
import com.dravitro.futplayersapp.entity.User;
import com.dravitro.futplayersapp.legacy.annotation.Ignore;
import com.dravitro.futplayersapp.legacy.annotation.Key;
import com.dravitro.futplayersapp.legacy.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import joquery.CQ;
import joquery.Grouping;
import joquery.ResultTransformer;
import joquery.SelectionQuery;
import joquery.core.QueryException;

public abstract class Wrapper<T> extends SQLiteOpenHelper {

    private static int versionDataBase = App.getDatabaseVersion();
    private SQLiteDatabase connection = null;
    protected Context context;
    protected Class<T> type;
    protected String tableName;
    private List<Field> listFields;
    private DateFormat dateFormat;

    public Wrapper(Context context, Class<T> type) {

        // Every subclass opens the same file and version, so all wrappers share one database.
        super(context, App.getTag() + ".db", null, versionDataBase);
        this.type = type;
        this.context = context;
        this.tableName = getTableName(type);
        this.listFields = getListField(type);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    }


    /**
     * Constructor con administracion de transacciones. Se debe asegurar de tener un objeto
     * SQLiteDatabase con ma instancia transaccional y luego usar los metodos de save
     * sobrecargados que reciben este parametro
     * @param context Contexto de la Aplicacion Android
     * @param connection Connexion a la base de datos transaccional
     * @param type Clase del tipo de dato
     */
    public Wrapper(Context context, SQLiteDatabase connection, Class<T> type) {

        super(context, App.getTag() + ".db", null, versionDataBase);
        this.connection = connection;
        this.type = type;
        this.tableName = getTableName(type);
        this.listFields = getListField(type);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    }
    
    /**
     * This constructor leaves type, tableName and listFields unset. Only calls that do not use
     * them work with it, such as loadGenerigMap, genericList and the static getCreate.
     */
    public Wrapper(Context context) {
        
        super(context, App.getTag() + ".db", null, versionDataBase);
        this.context = context;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Every table is dropped and recreated from the entities, so stored rows are lost on any
        // version change. Errors are only printed.
        updateScripts(db);
    }

    /**
     * Borra todas las tablas y las vuelve a crear
     *
     * @param db Connexion a la base de datos
     */
    private void updateScripts(SQLiteDatabase db) {

        try {

            List<String> tables = new ArrayList<String>();
            Cursor c = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table';", null);
            c.moveToFirst();

            while (!c.isAfterLast()) {
                // Column 1 of sqlite_master is the object name. android_metadata is kept by
                // Android itself. sqlite_sequence is SQLite's own table and cannot be dropped.
                String value = c.getString(1);

                //Solo se eliminan las tablas que no sean android_metadata y sqlite_sequence
                if (!value.equals("android_metadata") && !value.equals("sqlite_sequence"))
                    tables.add(value);

                c.moveToNext();
            }

            c.close();

            //Se eliminan las tablas
            for (String table : tables)
                db.execSQL("DROP TABLE IF EXISTS " + table);

            //Se crean las tablas
            createScripts(db);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        createScripts(db);
    }

    /**
     * Genera las sentencias SQL (CREATE) de cada tabla.
     *
     * @param db Connexion a la base de datos
     */
    private void createScripts(SQLiteDatabase db) {
        
        // CREATE TABLE has no IF NOT EXISTS, so each entity must appear here once. A new table
        // reaches existing installs only when App.getDatabaseVersion changes and triggers
        // onUpgrade.
        db.execSQL(getCreate(Token.class));
        db.execSQL(getCreate(ClassifierType.class));
        db.execSQL(getCreate(Classifier.class));
        db.execSQL(getCreate(Player.class));
        db.execSQL(getCreate(PlayerPosition.class));

        db.execSQL(getCreate(User.class));
        db.execSQL(getCreate(Country.class));
        db.execSQL(getCreate(City.class));
    }

    /**
     * Extrae los Codigos de cada entidad de una lista de entidades Equivalene a un Distinct Entity
     *
     * @param listEntity Lista
     * @param nameField  Nombre de la propiedad
     * @return Codigos separados por coma entre parentesis
     */
    public <T extends Entity> String extract(List<T> listEntity, String nameField) throws QueryException {

        // Grouping by the named property leaves one group per distinct value, and each group's key
        // is that value.
        List listGroup = (List) CQ.query(listEntity).group().groupBy(nameField).list();

        SelectionQuery q = (SelectionQuery) CQ.query().from(listGroup);
        String codes = q
                .transformDirect(new ResultTransformer<Grouping<Object, T>, Object>() {

                    @Override
                    public Object transform(Grouping<Object, T> grouping) {
                        return grouping.getKey();
                    }

                }).list().toString();

        // List.toString gives text like "[3, 7]". Stripping the brackets and wrapping gives "(3,
        // 7)". An empty list gives "(0)", so the text is never "()". Values are not quoted.
        codes = codes.replaceAll("\\[|\\]", "");
        codes = "(" + (codes.isEmpty() ? "0" : codes) + ")";
        return codes;
    }

    /**
     * Every column is read as a string, and a repeated column name keeps its last value. On an
     * error the rows read so far are returned. The database and this helper are closed after each
     * call.
     */
    protected List<Map> loadGenerigMap(String query) {
        List<Map> list = new ArrayList<Map>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(query, new String[0]);
            if (cursor != null) {
                while (cursor.moveToNext())
                {
                    Map<String, String> map = new HashMap<String, String>();

                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        map.put(cursor.getColumnName(i), cursor.getString(i));

                    }
                    list.add(map);
                }

                cursor.close();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        db.close();
        this.close();

        return list;
    }



    /**
     * Retorna la lista de campos sin los ignorados.
     *
     * @param type Clase
     * @return Lista de Campos
     */
    private List<Field> getListField(Class<T> type) {

        // Only the direct superclass and the class itself are read, so fields of further ancestors
        // are never mapped. Superclass fields come first.
        Field[] listPropertiesSuperType = type.getSuperclass().getDeclaredFields();
        Field[] listProperties = type.getDeclaredFields();
        List<Field> fields = new ArrayList<Field>();

        for (Field field : listPropertiesSuperType) {

            if (!isIgnore(field)) //NO IGNORADOS
                fields.add(field);
        }

        for (Field field : listProperties) {

            if (!isIgnore(field)) //NO IGNORADOS
                fields.add(field);
        }

        return fields;
    }

    /**
     * Obtiene el nombre de la tabla
     *
     * @param type Tipo
     * @return String
     */
    public String getTableName(Class<T> type) {

        // For com.dravitro.futplayersapp.entity.Player this gives "entity_player". getCreate derives
        // the name the same way, and the two must stay in step.
        String packageName = type.getPackage().getName();
        packageName = packageName.substring(packageName.lastIndexOf(".") + 1, packageName.length());

        return packageName + "_" + type.getSimpleName().toLowerCase();
    }

    /**
     * Limpia la tabla
     *
     * @return Booleano
     */
    public boolean clean() {

        SQLiteDatabase database = this.getWritableDatabase();

        try {

            database.beginTransaction();
            // An empty where clause deletes every row.
            database.delete(tableName, "", new String[0]);
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.e(App.getTag(), e.getMessage());
            return false;

        } finally {

            database.endTransaction();
            database.close();
        }

        return true;
    }

    public boolean clean(String where) {

        SQLiteDatabase database = this.getWritableDatabase();

        try {

            database.beginTransaction();
            // where is appended as raw SQL text, and no arguments are bound.
            database.execSQL("delete from " + tableName + " where " + where);
            database.setTransactionSuccessful();

        } catch (Exception e) {

            Log.e(App.getTag(), e.getMessage());
            return false;

        } finally {

            database.endTransaction();
            database.close();
        }

        return true;
    }

    /**
     * Verifica si es un campo no relevante
     *
     * @param field Campo
     * @return Booleano
     */
    private static boolean isIgnore(Field field) {

        return (field.getAnnotation(Ignore.class) != null) || field.isSynthetic() || field.getName().equals("serialVersionUID");
    }

    /**
     * Guarda la entidad en la base de datos.
     *
     * @param entities Entities
     * @param action   Acción
     * @return Booleano
     */
    public boolean save(List<Entity> entities, Action action) {

        // Each entity is saved in its own transaction. On the first failure the loop stops, but
        // earlier entities stay committed. The given action overwrites each entity's own action.
        // An empty list returns true.
        for (Entity entity : entities) {

            entity.setAction(action);

            if (!save(entity))
                return false;
        }

        return true;
    }

    /**
     * Guarda la entidad en la base de datos.
     *
     * @param entity Entity
     * @return Booleano
     */
    @SuppressWarnings("unchecked")
    public boolean save(Entity entity) {

        if (entity.getAction().equals(Action.None)) {

            Log.e(App.getTag(), "No se asigno una accion a la entidad");
            return false;
        }

        if (connection != null && connection.isOpen())
            return save(entity, connection);

        SQLiteDatabase db = this.getWritableDatabase();
        long id = -1;

        try {

            db.beginTransaction();

            if (entity.getAction() == Action.Delete) { //BORRADO DE LA ENTIDAD

                id = db.delete(tableName,
                        "id" + "=?",
                        new String[]{Long.toString(entity.getId())});

            } else {

                ContentValues values = new ContentValues();

                for (Field field : listFields) {

                    PropertyDescriptor pd = null; //METADATA DE PROPIEDADES

                    try {
                        // If building the descriptor on the entity class throws
                        // NullPointerException, it is built again on the superclass.
                        pd = new PropertyDescriptor(field.getName(), entity.getClass());
                    } catch (NullPointerException e) {
                        pd = new PropertyDescriptor(field.getName(), entity.getClass().getSuperclass());
                    }

                    Method getter = pd.getReadMethod();
                    Object value = getter.invoke(entity); // SE EXTRAE EL VALOR DE LA PROPIEDAD

                    // Null properties are left out of the row. An insert then fails on any NOT
                    // NULL column, and an update keeps the value already stored.
                    if (value != null) {

                        // Dates use the same pattern that load parses, in the default time zone,
                        // with no milliseconds. Every other value is stored as its toString text.
                        if (field.getType().equals(Date.class))
                            values.put(field.getName(), dateFormat.format(value));

                        else
                            values.put(field.getName(), value.toString());
                    }
                }

                if (entity.getAction().equals(Action.Insert)) { // INSERT

                    // A failed insert returns -1, and that value is still written to the entity's
                    // id before the rollback.
                    id = db.insert(tableName, null, values);

                    //ASIGNACION DE LA LLAVE
                    entity.setId(id);

                } else if (entity.getAction().equals(Action.Update)) // UPDATE

                    id = db.update(tableName, values, "id" + "=?", new String[]{Long.toString(entity.getId())});
            }

            // A delete or update that matches no row returns 0, not -1, so it still counts as
            // success. Only a failed insert gives -1. Returning here skips
            // setTransactionSuccessful, so the finally block's endTransaction rolls the change
            // back.
            if (id == -1)
                return false;

            db.setTransactionSuccessful();

        } catch (Exception e) {

            e.printStackTrace();
            return false;

        } finally {

            db.endTransaction();
            db.close();
        }

        return true;
    }

    /**
     * Permite guardar una entidad en la base de datos pero especificando la conexion
     * @param entity Entidad
     * @param connection Connexion a la base de datos
     * @return Booleano
     */
    @SuppressWarnings("unchecked")
    private boolean save(Entity entity, SQLiteDatabase connection) {
        // The caller owns this connection and its transaction. Nothing here begins, commits or
        // closes it, and a -1 result only returns false.
        long id = -1;

        try {
            if (entity.getAction() == Action.Delete) { //BORRADO DE LA ENTIDAD

                id = connection.delete(tableName, "id" + "=?", new String[]{Long.toString(entity.getId())});

            } else {

                ContentValues values = new ContentValues();

                for (Field field : listFields) {

                    PropertyDescriptor pd = null; //METADATA DE PROPIEDADES

                    try {
                        pd = new PropertyDescriptor(field.getName(), entity.getClass());
                    } catch (NullPointerException e) {
                        pd = new PropertyDescriptor(field.getName(), entity.getClass().getSuperclass());
                    }

                    Method getter = pd.getReadMethod();
                    Object value = getter.invoke(entity); // SE EXTRAE EL VALOR DE LA PROPIEDAD

                    if (value != null) {
                        if (field.getType().equals(Date.class))
                            values.put(field.getName(), dateFormat.format(value));
                        else
                            values.put(field.getName(), value.toString());
                    }
                }

                if (entity.getAction().equals(Action.Insert)) { // INSERT

                    id = connection.insert(tableName, null, values);

                    //ASIGNACION DE LA LLAVE
                    entity.setId(id);

                } else if (entity.getAction().equals(Action.Update)) // UPDATE

                    id = connection.update(tableName, values, "id" + "=?", new String[]{Long.toString(entity.getId())});
            }

        } catch (Exception e) {

            e.printStackTrace();
            return false;

        }

        if (id == -1)
            return false;

        return true;
    }

    /**
     * Genera el Script para crear una nueva tabla.
     *
     * @param type Clase
     * @return Script
     */
    public static <T extends Entity> String getCreate(Class<T> type) {

        String packageName = type.getPackage().getName();
        packageName = packageName.substring(packageName.lastIndexOf(".") + 1, packageName.length());
        String tableName = packageName + "_" + type.getSimpleName().toLowerCase();

        Field[] listPropertiesSuperType = type.getSuperclass().getDeclaredFields();
        Field[] listProperties = type.getDeclaredFields();

        List<Field> fields = new ArrayList<Field>();
        fields.addAll(Arrays.asList(listPropertiesSuperType));
        fields.addAll(Arrays.asList(listProperties));

        List<Object> keys = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(tableName);

        try {

            for (Field field : fields) {

                // A field named "action" never becomes a column.
                if (field.getName().equals("action") || isIgnore(field)) // No relevantes
                    continue;

                // A @Key field becomes an autoincrementing integer primary key whatever its Java
                // type.
                if (field.getAnnotation(Key.class) != null)  //LLAVE
                    keys.add(field.getName() + " integer NOT NULL PRIMARY KEY AUTOINCREMENT");

                else { //DEFINION DEL TIPO DE DATO PARA SQLITE

                    String typeSQL;

                    // Only these boxed types are matched. Long, Boolean, String and primitive
                    // fields fall to TEXT. For example, a @Key id plus a @Nullable Double x on
                    // Player give "CREATE TABLE entity_player (id integer NOT NULL PRIMARY KEY
                    // AUTOINCREMENT, x NUMERIC)".
                    if (field.getType().equals(Double.class))
                        typeSQL = "NUMERIC";

                    else if (field.getType().equals(Float.class))
                        typeSQL = "FLOAT";

                    else if (field.getType().equals(Integer.class))
                        typeSQL = "INTEGER";

                    else if (field.getType().equals(Date.class))
                        typeSQL = "DATETIME";

                    else typeSQL = "TEXT";

                    // A field without @Nullable is NOT NULL, so an insert must supply a value for
                    // it.
                    if (field.getAnnotation(Nullable.class) != null) //POSIBLE NULO
                        keys.add(field.getName() + " " + typeSQL);

                    else //NO NULOS
                        keys.add(field.getName() + " " + typeSQL + " NOT NULL");
                }
            }

            sql.append(concatKeys(keys)); //CONCATENACION DE LAS LLAVES

        } catch (Exception e) {
            // On any error the script is an empty string.
            Log.e(App.getTag(), e.getMessage());
            return "";
        }

        return sql.toString();
    }

    /**
     * Consulta a la base de datos segun la consulta indicada.
     *
     * @param selectQuery Consulta SQL
     * @return Lista de entidades
     */
    protected List<T> list(String selectQuery) {

        // Each row is built with load. On an error the rows loaded so far are returned. The
        // database is closed after every call.
        List<T> list = new ArrayList<T>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {

            cursor = db.rawQuery(selectQuery, new String[0]);

            if (cursor != null) {

                while (cursor.moveToNext())
                    list.add(load(cursor));

                cursor.close();
            }

        } catch (Exception e) {
            Log.e(App.getTag(), e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        db.close();
        this.close();

        return list;
    }

    /**
     * Consulta a la base de datos segun la consulta indicada.
     *  @param selectQuery Consulta SQL
     *
     */
    @SuppressWarnings("rawtypes")
    protected List<Map> genericList(String selectQuery) {

        // Every column is read as a string, and a repeated column name keeps its last value. On an
        // error the rows read so far are returned. The database and this helper are closed after
        // each call.
        List<Map> list = new ArrayList<Map>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {

            cursor = db.rawQuery(selectQuery, new String[0]);

            if (cursor != null) {

                while (cursor.moveToNext())
                {
                    Map<String, String> map = new HashMap<String, String>();

                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        map.put(cursor.getColumnName(i), cursor.getString(i));

                    }
                    list.add(map);
                }

                cursor.close();
            }

        } catch (Exception e) {
            Log.e(App.getTag(), e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        db.close();
        this.close();

        return list;
    }
    /**
     * Retorna un elemento a partir de lo parametros del cursor de la
     * consulta realizada.
     *
     * @param cursor Cursor
     * @return T
     */
    @SuppressWarnings("unchecked")
    public T load(Cursor cursor) {

        T result = null;

        try {
            // newInstance needs an accessible no-argument constructor. Any exception while filling
            // stops the loop and returns the object as filled so far.
            result = type.newInstance();

            for (Field field : listFields) {

                PropertyDescriptor pd = null; //METADATA DE PROPIEDADES
                try {
                    pd = new PropertyDescriptor(field.getName(), result.getClass());
                } catch (NullPointerException e) {
                    pd = new PropertyDescriptor(field.getName(), result.getClass().getSuperclass());
                }

                Method setter = pd.getWriteMethod(); //SETTER
                if (setter != null) { //SOLO CON SETTER

                    // Types are matched by their toString text, such as "class java.lang.String",
                    // so a parameterised type never matches. Unmatched types
                    // keep their default. A NULL Boolean becomes false, and a NULL String or Date
                    // leaves the field untouched.
                    Type typeField = field.getGenericType();

                    // STRING
                    if (typeField.toString().equalsIgnoreCase(String.class.toString())) {

                        String value = cursor.getString(cursor.getColumnIndex(field.getName()));

                        if (value != null)
                            setter.invoke(result, value);

                        // LONG
                    } else if (typeField.toString().equalsIgnoreCase(Long.class.toString()))
                        setter.invoke(result, !cursor.isNull(cursor.getColumnIndex(field.getName())) ?
                                cursor.getLong(cursor.getColumnIndex(field.getName()))
                                : null);

                        // INTEGER
                    else if (typeField.toString().equalsIgnoreCase(Integer.class.toString()))
                        setter.invoke(result, !cursor.isNull(cursor.getColumnIndex(field.getName())) ?
                                cursor.getInt(cursor.getColumnIndex(field.getName()))
                                : null);

                        // DOUBLE
                    else if (typeField.toString().equalsIgnoreCase(Double.class.toString()))
                        setter.invoke(result, !cursor.isNull(cursor.getColumnIndex(field.getName())) ?
                                cursor.getDouble(cursor.getColumnIndex(field.getName()))
                                : null);

                        // FLOAT
                    else if (typeField.toString().equalsIgnoreCase(Float.class.toString()))
                        setter.invoke(result, !cursor.isNull(cursor.getColumnIndex(field.getName())) ?
                                cursor.getFloat(cursor.getColumnIndex(field.getName()))
                                : null);

                        // BOOLEAN
                    else if (typeField.toString().equalsIgnoreCase(Boolean.class.toString()))
                        setter.invoke(result, !cursor.isNull(cursor.getColumnIndex(field.getName())) ?
                                Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(field.getName())))
                                : false);

                        // DATE
                    else if (typeField.toString().equalsIgnoreCase(Date.class.toString())) {

                        String value = cursor.getString(cursor.getColumnIndex(field.getName()));

                        if (value != null)
                            setter.invoke(result, dateFormat.parse(value));

                    } else if (typeField.toString().equalsIgnoreCase(long.class.toString()))
                        setter.invoke(result, !cursor.isNull(cursor.getColumnIndex(field.getName())) ?
                                cursor.getLong(cursor.getColumnIndex(field.getName()))
                                : null);

                        // INTEGER
                    else if (typeField.toString().equalsIgnoreCase(int.class.toString()))
                        setter.invoke(result, !cursor.isNull(cursor.getColumnIndex(field.getName())) ?
                                cursor.getInt(cursor.getColumnIndex(field.getName()))
                                : null);

                        // DOUBLE
                    else if (typeField.toString().equalsIgnoreCase(double.class.toString()))
                        setter.invoke(result, !cursor.isNull(cursor.getColumnIndex(field.getName())) ?
                                cursor.getDouble(cursor.getColumnIndex(field.getName()))
                                : null);

                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return result;
    }

    /**
     * Retorna las llaves de una tabla.
     *
     * @param keys Llaves
     * @return String
     */
    protected static String concatKeys(List<Object> keys) {

        // For example, ["a TEXT", "b INTEGER"] gives "(a TEXT, b INTEGER)".
        if (keys.size() > 0)
            return "(" + TextUtils.join(", ", keys) + ")";
        return "(o)";
    }

    /**
     * Obtiene una entidad determinada a partir del query parametrizado.
     *
     * @param selectQuery Query
     * @return T
     */
    public T get(String selectQuery) {

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        T result = null;

        try {

            result = type.newInstance();
            cursor = db.rawQuery(selectQuery, new String[0]);

            if (cursor != null) {

                // With several rows the last one wins. With no rows the result stays the fresh
                // instance made above, not null. It is null only when newInstance fails.
                while (cursor.moveToNext())
                    result = load(cursor);

                cursor.close();
            }

        } catch (Exception e) {
            Log.e(App.getTag(), e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        db.close();
        this.close();

        return result;
    }

    /**
     * Obtiene una entidad determinada a partir de su ID.
     *
     * @param id ID
     * @return T
     */
    public T get(long id) {
        // The id is placed directly into the SQL text.
        return get("select * from " + tableName + " where id=" + id);
    }

    /**
     * Abre una conexion de escritura e inicia una transaccion sobre ella
     */
    public void openTransaction(){
        // This replaces any connection given to the constructor. Pair it with closeTransaction,
        // and call transactionSuccesfully before it or endTransaction rolls everything back.
        connection = this.getWritableDatabase();
        connection.beginTransaction();
    }


    /**
     * Marca la transaccion actual como exitosa
     */
    public void transactionSuccesfully(){
        connection.setTransactionSuccessful();
    }


    /**
     * Finaliza la transaccion actual y cierra la conexion
     */
    public void closeTransaction(){
        connection.endTransaction();
        connection.close();
    }

    public SQLiteDatabase getConnection(){ return connection; }

    public void setConnection(SQLiteDatabase connection) { this.connection = connection; }
}
