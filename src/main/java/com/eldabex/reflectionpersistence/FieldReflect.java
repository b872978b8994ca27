/*
 * Abstract adapter for one mapped field: it holds the Field, its getter and setter, and a cached
 * cursor column index, and subclasses use them to copy the property into ContentValues or back
 * from a Cursor.
 */
package com.eldabex.reflectionpersistence;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class FieldReflect {
	private Field field;
	/**
	 * Column position cached by loadValue and reused by loadValueIndexed; it stays 0 until set.
	 */
	private int index;
	private String fieldName;
	private Method readMethod;
	private Method writeMethod;
	/**
	 * MapEntity's reflectors write this in place of a null getter result.
	 */
	public String default_null = null;

	public abstract void putValue(Entity entity, ContentValues values) throws Exception;
	public abstract void loadValue(Entity entity, Cursor cursor) throws Exception;
	public abstract void loadValueIndexed(Entity entity, Cursor cursor) throws Exception;
	
	/**
	 * The field name doubles as the column name; field must not be null.
	 */
	public void setValues(Field field, Method readMethod, Method writeMethod) {
		setField(field);
		setReadMethod(readMethod);
		setWriteMethod(writeMethod);
		setFieldName(field.getName());
	}	
	
	public Field getField() {
		return field;
	}
	
	public String getFieldName() {
		return fieldName;
	}
	
	public int getIndex() {
		return index;
	}
	
	public Method getReadMethod() {
		return readMethod;
	}
	
	public Method getWriteMethod() {
		return writeMethod;
	}
	
	public void setField(Field field) {
		this.field = field;
	}
	
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public void setReadMethod(Method readMethod) {
		this.readMethod = readMethod;
	}
	
	public void setWriteMethod(Method writeMethod) {
		this.writeMethod = writeMethod;
	}
}
