package com.eldabex.reflectionpersistence;

import java.lang.reflect.Method;

/**
 * The public getter and setter of a field, found by the bean naming rule: "name" gives getName
 * (isName for boolean) and setName taking the getter's type.
 */
public class PropertyDescriptor {
	private Method readMethod;
	private Method writeMethod;

	public PropertyDescriptor(String propertyName, Class<?> beanClass) throws NoSuchMethodException {
		String capitalized = Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
		try {
			readMethod = beanClass.getMethod("get" + capitalized);
		} catch (NoSuchMethodException e) {
			readMethod = beanClass.getMethod("is" + capitalized);
		}
		writeMethod = beanClass.getMethod("set" + capitalized, readMethod.getReturnType());
	}

	public Method getReadMethod() {
		return readMethod;
	}

	public Method getWriteMethod() {
		return writeMethod;
	}
}
