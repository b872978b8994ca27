/*
 * Builds a list of FieldReflect adapters for one entity class and table, which move each supported
 * property between the entity and database rows. The constructor scans the direct superclass's
 * declared fields, then the class's own. It skips those that WrappeReflection.Ignore flags,
 * resolves accessors, and picks a reflector by the field's exact boxed type: String, Long,
 * Integer, Double, Date or Boolean. The reflectors write through putValue and read through
 * loadValue. A Long loadValue also sets indexed, after which loadValueIndexed can reuse the cached
 * column indexes.
 */
package com.eldabex.reflectionpersistence;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MapEntity{
	/**
	 * Set to true by the Long reflector's loadValue; no reflector sets it back to false.
	 */
	private boolean indexed;
	private Entity entity;
	private String tableName;
	/**
	 * Every non-ignored field, including those whose type has no reflector.
	 */
	private List<Field> lstFields;
	/**
	 * Reflectors in field order, with superclass fields first; fields of other types, including
	 * primitives, get none.
	 */
	private List<FieldReflect> listReflectMethods;
	
	/**
	 * Mapping runs eagerly, so accessor or reflection failures surface as a RuntimeException from
	 * this constructor.
	 */
	public MapEntity(String tableName, Entity entity) {
		this.lstFields = new ArrayList<Field>();
		this.listReflectMethods = new ArrayList<FieldReflect>();
		this.indexed = false;
		this.tableName = tableName;
		this.entity = entity;
		chargeFields();
	}
	
	private void chargeFields() {
		try {
			Field[] fields = entity.getClass().getDeclaredFields();
			// Only the immediate superclass is scanned, so for a class deriving directly from
			// Entity this brings in id and action ahead of the subclass's fields.
			Field[] superFields= entity.getClass().getSuperclass().getDeclaredFields();
			
			List<Field> lsFls = new ArrayList<Field>();
			lsFls.addAll(Arrays.asList(superFields));
			lsFls.addAll(Arrays.asList(fields));
			
			for (Field field : lsFls) {
				// Fields for which WrappeReflection.Ignore returns true get neither a list entry
				// nor a reflector.
				if(!WrappeReflection.Ignore(field)){
					lstFields.add(field);
					PropertyDescriptor pd = null;
					try {
						pd = new PropertyDescriptor(field.getName(), entity.getClass());
					} catch (Exception e) {
						// If the accessors can't be resolved on the entity class, the superclass
						// is tried; a second failure aborts mapping and goes to the caller.
						pd = new PropertyDescriptor(field.getName(), entity.getClass().getSuperclass());
					}										
					Type genericType = field.getGenericType();										
					// Matching compares Type strings such as "class java.lang.String", so a
					// primitive long field gives "long", matches no branch and is left unmapped.
					if(genericType.toString().equals(String.class.toString())){
						FieldReflect fr = new FieldReflect() {
							@Override
							public void putValue(Entity entity, ContentValues values) throws Exception {
								Object obj = getReadMethod().invoke(entity);																								
								// Stored as its toString text; a null getter result writes
								// default_null instead.
								values.put(getFieldName(), obj != null ? obj.toString() : default_null);
							}
							
							@Override
							public void loadValueIndexed(Entity entity, Cursor cursor) throws Exception {
								getWriteMethod().invoke(entity, cursor.getString(getIndex()));
							}
							
							@Override
							public void loadValue(Entity entity, Cursor cursor) throws Exception {
								// Looks up the column by field name and caches it, so
								// loadValueIndexed on a cursor with the same columns skips the
								// lookup.
								setIndex(cursor.getColumnIndex(getFieldName()));
								getWriteMethod().invoke(entity, cursor.getString(getIndex()));
							}
						};
						fr.setValues(field, pd.getReadMethod(), pd.getWriteMethod());
						listReflectMethods.add(fr);
					}else if (genericType.toString().equals(Long.class.toString())) {
						FieldReflect fr = new FieldReflect() {
							@Override
							public void putValue(Entity entity, ContentValues values) throws Exception {
								// The key column is left out while the entity has no valid id yet
								if(MapEntity.Key(getField())){
									// The test reads entity.getId() rather than this field's
									// getter, so an id of 0 or -1 behaves like null.
									if(entity.getId() == null || entity.getId() <= 0)
										return;																	
								}										
								// Other Long values go in as text, e.g. 42L becomes "42".
								Object obj = getReadMethod().invoke(entity);																								
								values.put(getFieldName(), obj != null ? obj.toString() : default_null);
							}
							
							@Override
							public void loadValueIndexed(Entity entity, Cursor cursor) throws Exception {
								// A NULL column sets the field to null; otherwise getLong is used.
								getWriteMethod().invoke(entity, cursor.isNull(getIndex()) ? null : cursor.getLong(getIndex()));
							}

							@Override
							public void loadValue(Entity entity, Cursor cursor) throws Exception {
								setIndex(cursor.getColumnIndex(getFieldName()));
								// Marks the owning MapEntity as indexed; the other types'
								// loadValue methods do not.
								setIndexed(true);
								getWriteMethod().invoke(entity, cursor.isNull(getIndex()) ? null : cursor.getLong(getIndex()));
							}
						};
						fr.setValues(field, pd.getReadMethod(), pd.getWriteMethod());
						listReflectMethods.add(fr);
					}else if (genericType.toString().equals(Integer.class.toString())) {
						FieldReflect fr = new FieldReflect() {
							@Override
							public void putValue(Entity entity, ContentValues values) throws Exception {
								Object obj = getReadMethod().invoke(entity);																		
								values.put(getFieldName(), obj != null ? obj.toString() : default_null);

							}
							
							@Override
							public void loadValueIndexed(Entity entity, Cursor cursor) throws Exception {
								// The Integer and Double branches follow the Long pattern: a NULL
								// column gives null, otherwise getInt or getDouble is used.
								getWriteMethod().invoke(entity, cursor.isNull(getIndex()) ? null : cursor.getInt(getIndex()));
							}
							
							@Override
							public void loadValue(Entity entity, Cursor cursor) throws Exception {
								setIndex(cursor.getColumnIndex(getFieldName()));
								getWriteMethod().invoke(entity, cursor.isNull(getIndex()) ? null : cursor.getInt(getIndex()));
							}
						};
						fr.setValues(field, pd.getReadMethod(), pd.getWriteMethod());
						listReflectMethods.add(fr);
					}else if (genericType.toString().equals(Double.class.toString())) {
						FieldReflect fr = new FieldReflect() {
							@Override
							public void putValue(Entity entity, ContentValues values) throws Exception {
								Object obj = getReadMethod().invoke(entity);						
								values.put(getFieldName(), obj != null ? obj.toString() : default_null);
							}
							
							@Override
							public void loadValueIndexed(Entity entity, Cursor cursor) throws Exception {
								getWriteMethod().invoke(entity, cursor.isNull(getIndex()) ? null : cursor.getDouble(getIndex()));
							}
							
							@Override
							public void loadValue(Entity entity, Cursor cursor) throws Exception {
								setIndex(cursor.getColumnIndex(getFieldName()));
								getWriteMethod().invoke(entity, cursor.isNull(getIndex()) ? null : cursor.getDouble(getIndex()));
							}
						};
						fr.setValues(field, pd.getReadMethod(), pd.getWriteMethod());
						listReflectMethods.add(fr);
					}else if (genericType.toString().equals(Date.class.toString())) {
						FieldReflect fr = new FieldReflect() {
							@Override
							public void putValue(Entity entity, ContentValues values) throws Exception {
								Object obj = getReadMethod().invoke(entity);																						
								// Dates are written with the pattern zone offset, then date, then
								// time to milliseconds, in Locale.US; the load methods parse the
								// same pattern, so stored text round-trips, including the offset.
								values.put(getFieldName(), obj != null ? new SimpleDateFormat("Z yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format((Date)obj) : default_null);
							}
							
							@Override
							public void loadValueIndexed(Entity entity, Cursor cursor) throws Exception {
								// A NullPointerException from the read is printed and leaves date
								// null, so the field is cleared; text that does not match the
								// pattern makes parse throw a ParseException.
								String date = null;
								try{
									date = cursor.getString(getIndex());
								}catch(NullPointerException ex){
									ex.printStackTrace();
								}
								getWriteMethod().invoke(entity, date != null ? new SimpleDateFormat("Z yyyy-MM-dd HH:mm:ss.SSS", Locale.US).parse(date) : null);
							}

							@Override
							public void loadValue(Entity entity, Cursor cursor) throws Exception {
								setIndex(cursor.getColumnIndex(getFieldName()));
								String date = null;
								try{
									date = cursor.getString(getIndex());
								}catch(NullPointerException ex){
									ex.printStackTrace();
								}
								getWriteMethod().invoke(entity, date != null ? new SimpleDateFormat("Z yyyy-MM-dd HH:mm:ss.SSS", Locale.US).parse(date) : null);
							}
						};
						fr.setValues(field, pd.getReadMethod(), pd.getWriteMethod());
						listReflectMethods.add(fr);
					}else if (genericType.toString().equals(Boolean.class.toString())) {
						FieldReflect fr = new FieldReflect() {
							@Override
							public void putValue(Entity entity, ContentValues values) throws Exception {
								Object obj = getReadMethod().invoke(entity);																										
								values.put(getFieldName(), obj != null ? obj.toString() : default_null);								
							}
							
							@Override
							public void loadValueIndexed(Entity entity, Cursor cursor) throws Exception {
								// Re-resolves the column by name instead of using the cached
								// index; new Boolean(String) is true only for "true" in any case,
								// so stored "false", NULL or any other text all load as false.
								Object[] arguments = { new Boolean(cursor.getString(cursor.getColumnIndex(getFieldName()))) };
								getWriteMethod().invoke(entity, arguments);
							}
							
							@Override
							public void loadValue(Entity entity, Cursor cursor) throws Exception {
								setIndex(cursor.getColumnIndex(getFieldName()));
								Object[] arguments = { new Boolean(cursor.getString(getIndex())) };
								getWriteMethod().invoke(entity, arguments);
							}
						};
						fr.setValues(field, pd.getReadMethod(), pd.getWriteMethod());
						listReflectMethods.add(fr);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including the superclass accessor retry, is rethrown unchecked, so no
			// partly built map is handed back.
			throw new RuntimeException(e);
		}		
	}		
	
	private static boolean Key(Field field) {
		boolean isKey = false;			
		Annotation[] anns = field.getAnnotations();
		if(anns.length > 0) {			
			for (Annotation annotation : anns) {
				if(annotation instanceof Key) {
					isKey = true;
					break;
				}
			}
		}
		return isKey;
	}
	
	public Entity getEntity() {
		return entity;
	}	
	
	/**
	 * Returns the live list, so changes made by the caller affect this map.
	 */
	public List<FieldReflect> getListReflectMethods() {
		return listReflectMethods;
	}
	
	public String getTableName() {
		return tableName;
	}
	
	public boolean isIndexed() {
		return indexed;
	}
	
	public void setEntity(Entity entity) {
		this.entity = entity;
	}
	
	public void setIndexed(boolean indexed) {
		this.indexed = indexed;
	}
	
	public void setListReflectMethods(List<FieldReflect> listReflectMethods) {
		this.listReflectMethods = listReflectMethods;
	}
	
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
