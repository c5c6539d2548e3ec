/*
 * Opens the named private SharedPreferences file once, at construction, and exposes that handle to
 * subclasses.
 */
package com.zensaro.sdk.cloud.storage

import android.content.Context
import android.content.SharedPreferences

internal abstract class SharedPreferencesStorage<T>(context: Context, prefsName: String) : Storage<T> {
    protected val preferences: SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    /**
     * Removes every key in the file, not just one entry, and apply commits the change
     * asynchronously.
     */
    override fun clear() {
        preferences.edit()
            .clear()
            .apply()
    }
}
