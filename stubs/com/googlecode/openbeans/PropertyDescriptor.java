// Stand-in for openbeans' PropertyDescriptor (a port of java.beans for Android): hands on to the
// JDK's java.beans.PropertyDescriptor, which is there when the app runs on the JVM (Robolectric).
package com.googlecode.openbeans;

import java.beans.IntrospectionException;
import java.lang.reflect.Method;

public class PropertyDescriptor {
    private final java.beans.PropertyDescriptor descriptor;

    public PropertyDescriptor(String propertyName, Class<?> beanClass) throws IntrospectionException {
        descriptor = new java.beans.PropertyDescriptor(propertyName, beanClass);
    }

    public Method getReadMethod() {
        return descriptor.getReadMethod();
    }

    public Method getWriteMethod() {
        return descriptor.getWriteMethod();
    }
}
