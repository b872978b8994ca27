/*
 * Team query settings: paging, a "Name ASC" sort, filters and a relations list, all mutable and
 * all with defaults.
 */
package com.dravitro.futplayersapp.domain.model.team

data class TeamsParams(
    var page: Int = 1,
    var perPage: Int = 20,
    var sort: String = "Name ASC",
    var cityGoogleId: String = "",
    var name: String = "",
    var gameTypeIdc: Long = 0,
    var genderIdc: Long = 0,
    var isPublic: Int? = null,
    var idPlayer: Long = 0,
    var notIdPlayer: Long = 0,
    var relations: List<String> = listOf()
)
