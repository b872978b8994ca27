/*
 * Carries a team-deletion payload: the team id, plus the id and name of who performed the
 * deletion. It has boxed fields and simple accessors.
 */
package com.dravitro.futplayersapp.entity;

import com.dravitro.futplayersapp.legacy.Entity;

public class WsDeleteTeam extends Entity {
    /**
     * The boxed Long fields leave an unset id as null instead of 0.
     */
    private Long idDeleteBy;
    private Long idTeam;
    private String nameDeleteBy;

    public Long getIdDeleteBy() {
        return this.idDeleteBy;
    }

    public Long getIdTeam() {
        return this.idTeam;
    }

    public String getNameDeleteBy() {
        return this.nameDeleteBy;
    }

    public void setIdDeleteBy(Long idDeleteBy) {
        this.idDeleteBy = idDeleteBy;
    }

    public void setIdTeam(Long idTeam) {
        this.idTeam = idTeam;
    }

    public void setNameDeleteBy(String nameDeleteBy) {
        this.nameDeleteBy = nameDeleteBy;
    }
}
