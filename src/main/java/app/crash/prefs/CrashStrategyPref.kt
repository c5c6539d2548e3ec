/*
 * Binds a key to the crash plugin's shared preferences, with the given access strategy converting
 * values on each read and write.
 */
package app.crash.prefs

import android.content.SharedPreferences
import sharedprefs.StrategyPreferenceProperty.PropertyAccessStrategy
import sharedprefs.WeakPreferenceProperty

internal class CrashStrategyPref(
    key: String,
    strategy: PropertyAccessStrategy,
) : WeakPreferenceProperty(key, strategy) {
    override val preferences: SharedPreferences?
        get() = crashPrefs()
}
