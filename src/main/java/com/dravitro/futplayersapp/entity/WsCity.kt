/*
 * Describes a city by id, label, country code and coordinates that default to 0.0. It also holds a
 * WsAddress that is created up front.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class WsCity : Entity() {

    lateinit var  locationId : String
    lateinit var  label : String
    lateinit var  countryCode : String
    var longitude : Double = 0.0
    var latitude : Double = 0.0

    var address : WsAddress = WsAddress()

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
