/*
 * Base activity that hides the action bar and lets the parallax background follow the sensors only
 * while the activity is resumed. Subclasses must assign background before onResume, since it is
 * lateinit.
 */
package com.dravitro.futplayersapp.ui.utils

import android.os.Bundle

import com.nvanbenschoten.motion.ParallaxImageView
import com.dravitro.futplayersapp.ui.activityV2.base.BaseActivity

abstract class AParallaxBackground : BaseActivity() {
    lateinit var background: ParallaxImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
    }

    override fun onResume() {
        super.onResume()
        background.registerSensorManager()
    }

    override fun onPause() {
        super.onPause()
        background.unregisterSensorManager()
    }
}
