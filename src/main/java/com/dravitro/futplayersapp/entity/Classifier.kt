/*
 * Holds one classifier entry that points to its type by id. Its three lateinit strings throw if
 * read before they are set.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class Classifier : Entity() {
    var classifierTypeId: Long = 0
    lateinit var name: String
    lateinit var nameEnglish: String
    lateinit var value: String
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
