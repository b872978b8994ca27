/*
 * Carries the data for removing a player from a team: the player and team ids, the id and name of
 * whoever deleted them, and a flag for looking up a new admin. It has plain getters and setters
 * only.
 */
package com.dravitro.futplayersapp.entity;

import com.dravitro.futplayersapp.legacy.Entity;

public class WsDelete extends Entity {
    /**
     * All fields are boxed types, so unset values stay null rather than defaulting to 0 or false.
     */
    private Long idDeleteBy;
    private Long idPlayer;
    private Long idTeam;
    /**
     * This is a Boolean rather than a boolean, so it has three states. Using a null value in a
     * boolean context throws NullPointerException when it is unboxed.
     */
    private Boolean lookupForNewAdmin;
    private String nameDeleteBy;

    public Long getIdDeleteBy() {
        return this.idDeleteBy;
    }

    public Long getIdPlayer() {
        return this.idPlayer;
    }

    public Long getIdTeam() {
        return this.idTeam;
    }

    /**
     * This may return null; callers that need a primitive should check for null before unboxing.
     */
    public Boolean getLookupForNewAdmin() {
        return this.lookupForNewAdmin;
    }

    public String getNameDeleteBy() {
        return this.nameDeleteBy;
    }

    public void setIdDeleteBy(Long idDeleteBy) {
        this.idDeleteBy = idDeleteBy;
    }

    public void setIdPlayer(Long idPlayer) {
        this.idPlayer = idPlayer;
    }

    public void setIdTeam(Long idTeam) {
        this.idTeam = idTeam;
    }

    public void setLookupForNewAdmin(Boolean lookupForNewAdmin) {
        this.lookupForNewAdmin = lookupForNewAdmin;
    }

    public void setNameDeleteBy(String nameDeleteBy) {
        this.nameDeleteBy = nameDeleteBy;
    }
}
