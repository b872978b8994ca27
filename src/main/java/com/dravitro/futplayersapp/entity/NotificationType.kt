package com.dravitro.futplayersapp.entity

/**
 * Holds a notification type's id and type code, both starting at zero.
 */
class NotificationType {
    var Id = 0L
    var Type = 0
}
