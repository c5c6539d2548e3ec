package com.syrerex.connect.di.module

import android.content.Context
import com.syrerex.connect.data.Preferences

/**
 * What the app keeps on the device.
 */
class StorageModule {

    fun preferences(context: Context): Preferences = Preferences(context)
}
