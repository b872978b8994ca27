/*
 * Carries a request for a player to join a pichanga: the pichanga, player and team ids and a
 * team-type string, with no validation in the accessors.
 */
package com.dravitro.futplayersapp.entity;

public class WsRequestJointPichanga {
    private Long pichangaId;
    private Long playerId;
    private Long teamId;
    /**
     * typeTeam is a free-form String, and nothing here limits which values it may hold; like the
     * ids, it stays null until set.
     */
    private String typeTeam;

    public Long getPichangaId() {
        return this.pichangaId;
    }

    public Long getPlayerId() {
        return this.playerId;
    }

    public Long getTeamId() {
        return this.teamId;
    }

    public String getTypeTeam() {
        return this.typeTeam;
    }

    public void setPichangaId(Long pichangaId) {
        this.pichangaId = pichangaId;
    }

    public void setPlayerId(Long playerId) {
        this.playerId = playerId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public void setTypeTeam(String typeTeam) {
        this.typeTeam = typeTeam;
    }
}
