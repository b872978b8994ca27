/*
 * Groups a list of Ads with a displayEvery count, a city and a sort flag, and makes clone public
 * by delegating to Entity.
 */
package com.dravitro.futplayersapp.entity

import com.dravitro.futplayersapp.legacy.Entity

class BannerAds : Entity() {
    var displayEvery: Int = 0
    var city: String = ""
    var sort: Boolean = true
    var banners: MutableList<Ads> = mutableListOf()
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
