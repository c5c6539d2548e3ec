/*
 * Keeps boolean feature flags in a private preferences file, mirrored in an in-memory map that the
 * companion functions read and write. Constructing an instance publishes it statically and loads
 * stored booleans on the given scope. Before any instance exists, getFlag returns null and setFlag
 * does nothing.
 */
package com.syrerex.config

import android.content.Context
import android.content.SharedPreferences
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import com.syrerex.util.CommonCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Store feature flags in `SharedPreferences`.
 * When the class is instantiated, all boolean preferences are loaded
 * from the stored feature settings file.
 */
class FeatureFlagStorage(
    @CommonCoroutineScope scope: CoroutineScope,
    applicationContext: Context,
) {
    private val context: Context
    private val preferences: SharedPreferences
    private val cache = HashMap<String, Boolean>()

    init {
        context = applicationContext
        preferences = applicationContext.getSharedPreferences("feature_storage", Context.MODE_PRIVATE)
        log.d { "init" }
        // The instance is published before the launched load finishes, so early getFlag calls can
        // return null for keys that are already stored.
        instance = this
        scope.launch {
            for ((key, value) in preferences.all) {
                log.d { "init: $key = $value" }
                if (value is Boolean) {
                    cache[key] = value
                }
            }
        }
    }

    companion object {
        private val log: KmLog = logging()
        private var instance: FeatureFlagStorage? = null

        fun getFlag(key: String): Boolean? {
            return instance?.cache?.get(key)
        }

        fun setFlag(key: String, value: Boolean) {
            log.d { "setValue: $key = $value" }
            instance?.cache?.put(key, value)
            // apply writes to disk in the background, while the map already holds the new value.
            instance?.preferences?.edit()?.putBoolean(key, value)?.apply()
        }
    }
}
