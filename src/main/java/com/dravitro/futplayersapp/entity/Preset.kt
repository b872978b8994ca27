/*
 * Plain id and name pair, defaulting to zero and an empty string.
 */
package com.dravitro.futplayersapp.entity

class Preset {
    var id: Int = 0
    var name: String = ""
}
