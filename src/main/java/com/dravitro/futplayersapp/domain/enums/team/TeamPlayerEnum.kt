/*
 * Three keys, PLACE, PLAYER and TEAM, each holding its PascalCase name in value.
 */
package com.dravitro.futplayersapp.domain.enums.team

enum class TeamPlayerEnum(
    val value: String
) {
    PLACE(
        "Place"
    ),
    PLAYER(
        "Player"
    ),
    TEAM(
        "Team"
    )
}
