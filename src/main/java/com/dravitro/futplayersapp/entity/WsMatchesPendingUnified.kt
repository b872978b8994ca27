/*
 * Groups Match and Pichanga lists, both starting empty, using the same field names as the history
 * and statistics wrappers.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class WsMatchesPendingUnified : Entity()  {

    var colHistoryMatch: List<Match> = ArrayList()
    var colHistoryPichanga: List<Pichanga> = ArrayList()

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
