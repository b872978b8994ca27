/*
 * Holds a country's name and nick along with its cities, and clone is made public by delegating to
 * Entity.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity
import com.dravitro.futplayersapp.legacy.annotation.Ignore

class Country : Entity(){
    @Ignore
    lateinit var collectionCity: List<City>
    lateinit var name: String
    lateinit var nick: String
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
