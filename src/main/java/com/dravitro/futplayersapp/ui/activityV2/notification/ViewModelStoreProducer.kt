package com.dravitro.futplayersapp.ui.activityV2.notification

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's [ViewModelStore].
 */
class ViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore by { activity.viewModelStore }
