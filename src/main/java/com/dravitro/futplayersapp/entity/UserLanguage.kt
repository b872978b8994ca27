/*
 * Carries a single language string, empty by default, in a cloneable Entity subclass.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class UserLanguage : Entity(){

    var language: String = ""

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

}
