/*
 * Integer codes for three invitation kinds: team, match player and match team.
 */
package com.dravitro.futplayersapp.legacy;

public class Enumerators {

    public static final int TeamInvitation = 1;
    public static final int MatchPlayerInvitation = 2;
    public static final int MatchTeamInvitation = 3;
}
