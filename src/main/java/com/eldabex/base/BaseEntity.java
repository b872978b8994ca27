package com.eldabex.base;

import java.io.Serializable;

/**
 * Common superclass of both persistence Entity classes. Subclasses that implement Cloneable can
 * use Object.clone, which copies every field shallowly.
 */
public abstract class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
