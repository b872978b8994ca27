/*
 * Base class for records sent through the web layer. It holds a Long id, which the constructor
 * sets to 0, and an Action for the pending change, starting at None. It also offers a shallow
 * clone and an unchecked cast of itself to a subtype.
 */
package com.dravitro.futplayersapp.legacy;

import android.util.Log;

import com.dravitro.futplayersapp.App;
import com.dravitro.futplayersapp.legacy.annotation.Ignore;
import com.dravitro.futplayersapp.legacy.annotation.Key;

import java.io.Serializable;

public class Entity implements Serializable, Cloneable {

    /**
     * Object.clone copies the fields but shares the objects they point to. Cloneable is
     * implemented, but if cloning fails anyway the error is logged and null is returned.
     */
    public <T extends Entity> T getClone() {
        Object entity = null;
        try {
            entity = super.clone();
        } catch (CloneNotSupportedException e) {
            Log.e(App.getTag(), e.getMessage());
        }
        return (T) entity;
    }

    @Key
    protected Long id;

    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }

    public Entity() {
        this.id = 0l;
    }

    @Ignore
    private Action action = Action.None;

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public <T extends Entity> T getMe() {

        return (T)this;
    }
}
