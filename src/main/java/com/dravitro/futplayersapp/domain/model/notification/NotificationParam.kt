/*
 * Notification query settings that default to page 1, 20 per page, sorted "Id DESC".
 */
package com.dravitro.futplayersapp.domain.model.notification

data class NotificationParam(
    var page: Int = 1,
    var perPage: Int = 20,
    var sort: String = "Id DESC",
    var idPlayer: Long = 0,
)
