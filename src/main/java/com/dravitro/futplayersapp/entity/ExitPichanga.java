/*
 * Carries four long fields naming a pichanga, a player, a team and a status type, with plain
 * getters and setters and no validation.
 */
package com.dravitro.futplayersapp.entity;

import com.dravitro.futplayersapp.legacy.Entity;

public class ExitPichanga extends Entity {
    /**
     * Primitive long fields default to 0, so an unset id cannot be told apart from an explicit 0.
     */
    private long pichangaId;
    private long playerId;
    private long statusType;
    private long teamId;

    public long getPichangaId() {
        return this.pichangaId;
    }

    public long getPlayerId() {
        return this.playerId;
    }

    public long getStatusType() {
        return this.statusType;
    }

    public long getTeamId() {
        return this.teamId;
    }

    public void setPichangaId(long pichangaId) {
        this.pichangaId = pichangaId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public void setStatusType(long statusType) {
        this.statusType = statusType;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }
}
