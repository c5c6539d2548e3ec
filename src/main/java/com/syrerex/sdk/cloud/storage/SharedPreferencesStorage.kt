/*
 * Opens the named private preferences file at construction; clear removes every key in it, saved
 * asynchronously by apply.
 */
package com.syrerex.sdk.cloud.storage

import android.content.Context
import android.content.SharedPreferences

internal abstract class SharedPreferencesStorage<T>(
    context: Context,
    prefsName: String
) : Storage<T> {

    protected val prefs: SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    override fun clear() {
        prefs.edit().clear().apply()
    }
}
