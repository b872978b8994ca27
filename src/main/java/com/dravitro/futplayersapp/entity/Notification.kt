/*
 * Notification holds a message about a match, team or pichanga, with its sender, date, status and
 * type codes. Its lateinit references throw if they are read while unassigned.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity
import java.util.Date

class Notification : Entity() {

    var matchId: Long = 0

    lateinit var match: Match

    var teamId: Long = 0

    lateinit var team: Team

    var playerId: Long = 0

    var playerRequestId: Long = 0

    lateinit var playerRequest: Player

    lateinit var message: String

    var messageEnglish: String = ""

    lateinit var messageDate: Date

    var statusIdc: Long = 0

    lateinit var status: Classifier

    var statusType: Long = 0

    var typeIdc: Long = 0

    var messageDetail: String = ""

    lateinit var pichanga: Pichanga

    var pichangaId: Long = 0

    /**
     * Callers can test match and pichanga first, because a notification may relate to only one of
     * them. Reading either one while unassigned throws.
     */
    fun isMatchInitialized() = this::match.isInitialized
    fun isPichangaInitialized() = this::pichanga.isInitialized

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }
}
