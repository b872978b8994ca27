/*
 * Wraps Match and Pichanga lists for statistics, each starting as an empty ArrayList exposed as a
 * read-only List.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class WsStatisticsUnified : Entity() {

    var colHistoryMatch: List<Match> = ArrayList()
    var colHistoryPichanga: List<Pichanga> = ArrayList()

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
