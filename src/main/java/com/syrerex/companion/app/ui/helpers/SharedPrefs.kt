/*
 * Saves and reads the user's landscape request as a boolean in a private SharedPreferences file.
 * The getter and setter use the same file name and key, so a value written by one is read back by
 * the other.
 */
package com.syrerex.companion.app.ui.helpers

import android.content.Context
import androidx.core.content.edit

object SharedPrefs {

    object CompanionPrefs {
        object Keys
    }

    /**
     * Returns false when the key has never been written.
     */
    private fun readBoolean(context: Context, prefName: String, key: String): Boolean {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
            .getBoolean(key, false)
    }

    private fun writeBoolean(context: Context, prefName: String, key: String, value: Boolean) {
        // The androidx edit extension applies asynchronously by default, so the write is not yet
        // on disk when this returns.
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit {
            putBoolean(key, value)
        }
    }

    /**
     * Reads false until setUserRequestedLandscape has stored a value.
     */
    fun getUserRequestedLandscape(context: Context): Boolean = readBoolean(
        context,
        "com.zensaro.companion.app.companion_pref_name",
        "com.zensaro.companion.app.user_requested_land_scape_key"
    )

    fun setUserRequestedLandscape(context: Context, value: Boolean) = writeBoolean(
        context,
        "com.zensaro.companion.app.companion_pref_name",
        "com.zensaro.companion.app.user_requested_land_scape_key",
        value
    )
}
