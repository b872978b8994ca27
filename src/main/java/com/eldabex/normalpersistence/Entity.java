/*
 * Base entity that carries a pending persistence state, which starts as none and is read or set
 * through the overloaded StateType methods.
 */
package com.eldabex.normalpersistence;

import com.eldabex.base.BaseEntity;

public class Entity extends BaseEntity {
    public enum StateType {none, insert, update, delete}

    private static final long serialVersionUID = 1526673783129967125L;
    private StateType enuStateType = StateType.none;

    public StateType StateType() {
        return this.enuStateType;
    }

    public void StateType(StateType enty) {
        this.enuStateType = enty;
    }
}
