/*
 * Persistent base entity with a @Key Long id, which MapEntity maps, and an @Ignore'd Action tag
 * that starts at Action.None.
 */
package com.eldabex.reflectionpersistence;

import android.util.Log;

import com.eldabex.base.BaseEntity;

public class Entity extends BaseEntity implements Cloneable{
	
	@Ignore
	private static final long serialVersionUID = 1526673783129967125L;
	@Key
	protected Long id;  
	@Ignore
	private Action action = Action.None;
	
	/**
	 * Returns super.clone() cast to T; if cloning is refused, the message is logged and null is
	 * returned.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Entity> T getClone() {
		Entity entity = null;
		try {
			entity = (Entity) super.clone();
		} catch (CloneNotSupportedException e) {
			Log.e("ReflectionPersistence", e.getMessage());
		}
		return (T) entity;
	}
	
	public Action getAction() {
		return action;
	}
	
	public Long getId() {
		return id;
	}
	
	/**
	 * The cast is unchecked, so a wrong T fails at the caller's assignment.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Entity> T getMe() {
		return (T) this;
	}				
	
	public void setAction(Action action) {
		this.action = action;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
