package app.crash.prefs

import android.content.SharedPreferences
import app.device.info.AppContextHolder
import app.di2.ServiceLocator
import app.platform.lazyWithOwner
import sharedprefs.StrategyPreferenceProperty.PropertyAccessStrategy

/**
 * Yields null while the application context is unavailable.
 */
private val lazyPrefs = lazyWithOwner {
    AppContextHolder.getApplicationContext()?.let {
        ServiceLocator.getSharedPreferences(it, "instabug_crash")
    }
}

/**
 * @return the SP object of crash plugin prefs, or null when no context is available
 * */
internal fun crashPrefs(): SharedPreferences? = lazyPrefs.value

/**
 * Creates a [CrashPref] from a key to default value pair
 */
internal fun Pair<*, *>.toCrashPref(): CrashPref {
    // Throws ClassCastException unless the key is a String; the second value is kept as the
    // default.
    return CrashPref(first as String, second)
}

internal fun createStrategyPref(key: String, strategy: PropertyAccessStrategy): CrashStrategyPref {
    return CrashStrategyPref(key, strategy)
}
