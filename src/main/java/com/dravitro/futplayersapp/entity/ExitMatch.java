package com.dravitro.futplayersapp.entity;

import com.dravitro.futplayersapp.legacy.Entity;

/**
 * The request to join or leave a match. Fields are primitive longs, so an unset id is sent as 0.
 */
public class ExitMatch extends Entity {
    private long matchId;
    private long playerId;
    private long teamId;

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }
}
