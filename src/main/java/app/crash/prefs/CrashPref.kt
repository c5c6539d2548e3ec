/*
 * Binds a key and default value to the crash plugin's shared preferences, which may be null.
 */
package app.crash.prefs

import android.content.SharedPreferences
import sharedprefs.PreferenceProperty

internal class CrashPref(
    key: String,
    defaultValue: Any?,
) : PreferenceProperty(key, defaultValue) {

    override val preferences: SharedPreferences?
        get() = crashPrefs()
}
