/*
 * Result codes reported by the web-service tasks; the tasks shown use only Ok and Error.
 */
package com.dravitro.futplayersapp.service

enum class WsResponse {
    Error,
    EmailNotFound,
    UserNotFound,
    Ok,
    EmailExist,
    ExistTeam
}
