package com.eldabex.reflectionpersistence;

/**
 * What WrappeReflection.save does with an entity.
 */
public enum Action {
	None, Insert, Update, Delete
}
