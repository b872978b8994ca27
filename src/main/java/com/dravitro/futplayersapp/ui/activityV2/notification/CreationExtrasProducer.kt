package com.dravitro.futplayersapp.ui.activityV2.notification

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the extras from [extrasProducer] when it gives any, otherwise the activity's
 * default [CreationExtras].
 */
class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras by {
    /**
     * A null producer, or a producer returning null, falls back to the activity's default extras.
     */
    extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
