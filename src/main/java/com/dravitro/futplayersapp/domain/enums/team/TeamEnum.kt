/*
 * Lists ten team-related keys, each holding in value its name in PascalCase, such as GAME_TYPE to
 * GameType.
 */
package com.dravitro.futplayersapp.domain.enums.team

/**
 * A new constant needs its own value string, since none is derived from the constant's name.
 */
enum class TeamEnum(
    val value: String
) {
    CITY(
        "City"
    ),
    GAME_TYPE(
        "GameType"
    ),
    GENDER(
        "Gender"
    ),
    LOCAL_MATCH(
        "LocalMatch"
    ),
    RIVAL_MATCH(
        "RivalMatch"
    ),
    LOCAL_TEAM_NOTIFICATION(
        "LocalTeamNotification"
    ),
    RIVAL_TEAM_NOTIFICATION(
        "RivalTeamNotification"
    ),
    TEAM_PLAYER(
        "TeamPlayer"
    ),
    HISTORY_MATCH(
        "HistoryMatch"
    ),
    CAPTAINS_TEAM_PLAYER(
        "CaptainsTeamPlayer"
    )
}
