/*
 * Stores whether the user asked for landscape orientation, as a boolean in a private
 * shared-preferences file. The public getter and setter both pass the same file name and key to
 * the private helpers. A read returns false until a value has been written.
 */
package com.zensaro.companion.app.ui.helpers

import android.content.Context

object SharedPrefs {
    private fun readBoolean(context: Context, prefName: String, key: String): Boolean =
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(key, false)

    private fun writeBoolean(context: Context, prefName: String, key: String, value: Boolean) {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a later read in this process sees the new value.
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    object CompanionPrefs {
        const val PREF_NAME = "com.zensaro.companion.app.companion_pref_name"

        object Keys {
            /**
             * Renaming this key or PREF_NAME would leave earlier stored choices unread, and they
             * would fall back to false.
             */
            const val USER_REQUESTED_LANDSCAPE_KEY =
                "com.zensaro.companion.app.user_requested_land_scape_key"
        }
    }

    fun isLandscapeRequested(context: Context) =
        readBoolean(
            context,
            CompanionPrefs.PREF_NAME,
            CompanionPrefs.Keys.USER_REQUESTED_LANDSCAPE_KEY,
        )

    fun setLandscapeRequested(context: Context, value: Boolean) =
        writeBoolean(
            context,
            CompanionPrefs.PREF_NAME,
            CompanionPrefs.Keys.USER_REQUESTED_LANDSCAPE_KEY,
            value,
        )
}
