package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class City : Entity() {
    var countryId: Long = 0
    /**
     * Declared here so that GenericSpinnerAdapter, which reads only the item's own fields, binds
     * it to the spinner's "name" view. Reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var name: String
}
