/*
 * Keeps app-review cook session ids, per-permission request flags, and first-launch and what's-new
 * flags in one private SharedPreferences file. Each public method builds a key from the constants,
 * sometimes adding a suffix such as an appliance id or a permission. It then goes through private
 * Context extensions that open the file by name on every call. Permission methods use the
 * constructor's context, while session and launch methods use the context passed in.
 */
package com.zensaro.companion.helpers

import android.content.Context
import com.zensaro.companion.appreview.AppReviewSharedPreferences
import com.zensaro.companion.helpers.JuneSharedPreferences.CompanionPrefs.Keys.FIRST_LAUNCH
import com.zensaro.companion.helpers.JuneSharedPreferences.CompanionPrefs.Keys.LAST_COOK_HISTORY_SESSION_ID
import com.zensaro.companion.helpers.JuneSharedPreferences.CompanionPrefs.Keys.PERMISSION_REQUESTED
import com.zensaro.companion.helpers.JuneSharedPreferences.CompanionPrefs.Keys.PREF_NAME
import com.zensaro.companion.helpers.JuneSharedPreferences.CompanionPrefs.Keys.WHATS_NEW

class JuneSharedPreferences(private val context: Context) : AppReviewSharedPreferences,
    PermissionRequestHistory {

    object CompanionPrefs {

        object Keys {
            const val PREF_NAME = "com.zensaro.companion.app"
            const val FIRST_LAUNCH = "com.zensaro.companion.app.first_launch"
            const val WHATS_NEW = "com.zensaro.companion.app.whats_new"
            const val LAST_COOK_HISTORY_SESSION_ID =
                "com.zensaro.companion.app.last_cook_history_session_id"
            const val PERMISSION_REQUESTED = "com.zensaro.companion.app.permission_requested"
        }
    }

    /**
     * Keys are suffixed per permission, so permission "X" reads
     * "com.zensaro.companion.app.permission_requested.X". A permission never recorded reads
     * false.
     */
    override fun isPermissionRequested(permission: String): Boolean {
        return context.getBoolean(
            "${PERMISSION_REQUESTED}.${permission}",
            false
        )
    }

    /**
     * One key is kept per appliance, so ids for different appliances never overwrite each other.
     * An appliance with no stored id reads null.
     */
    override fun getCookSessionId(context: Context, applianceId: String): String? {
        return context.getString(
            "${LAST_COOK_HISTORY_SESSION_ID}.${applianceId}",
            null
        )
    }

    /**
     * Only true is ever written, so once recorded a permission stays requested. No method here
     * clears it.
     */
    override fun setPermissionRequested(permission: String) {
        context.putBoolean("${PERMISSION_REQUESTED}.${permission}", true)
    }

    override fun setCookSessionId(context: Context, applianceId: String, lastCookHistorySessionId: String) {
        context.putString("${LAST_COOK_HISTORY_SESSION_ID}.${applianceId}", lastCookHistorySessionId)
    }

    /**
     * An unwritten flag reads false, so this is true only after setFirstLaunch(context, true) has
     * been stored.
     */
    fun isFirstLaunch(context: Context): Boolean {
        return context.getBoolean(FIRST_LAUNCH, false)
    }

    /**
     * Unlike isFirstLaunch, this defaults to true and reads true until setWhatsNew(context, false)
     * is stored.
     */
    fun isWhatsNew(context: Context): Boolean {
        return context.getBoolean(WHATS_NEW, true)
    }

    fun setFirstLaunch(context: Context, value: Boolean) {
        context.putBoolean(FIRST_LAUNCH, value)
    }

    fun setWhatsNew(context: Context, value: Boolean) {
        context.putBoolean(WHATS_NEW, value)
    }

    private fun Context.getBoolean(key: String, defaultValue: Boolean): Boolean {
        val sharedPref = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return sharedPref.getBoolean(key, defaultValue)
    }

    private fun Context.getString(key: String, defaultValue: String?): String? {
        val sharedPref = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        return sharedPref.getString(key, defaultValue)
    }

    /**
     * apply() updates memory at once and writes to disk in the background. A read straight after
     * sees the value, but a process kill before the write may lose it.
     */
    private fun Context.putString(key: String, value: String) {
        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putString(key, value).apply()
    }

    private fun Context.putBoolean(key: String, value: Boolean) {
        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(key, value).apply()
    }
}
