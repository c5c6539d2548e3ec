/*
 * Tracks a message format version per BLE address, held in memory and persisted in private shared
 * preferences keyed by that address. getOrCreate hands out one shared instance per address,
 * setVersion updates memory and storage together, and delete only drops the cached instance.
 */
package com.zensaro.version

import android.content.Context
import android.content.SharedPreferences
import org.lighthousegames.logging.logging

class MutableMessageVersion private constructor(private val context: Context, private val bleAddress: String) :
    MessageVersion {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("msgVersionsSharedPref", Context.MODE_PRIVATE)

    /**
     * Volatile lets the unsynchronized getter see writes made by setVersion on other threads.
     */
    @Volatile
    private var currentVersion: Int = preferences.getInt(bleAddress, MessageFormatVersion.getLatest().version)

    override val version: Int
        get() {
            LOG.d { "Current Message Version for $bleAddress = $currentVersion" }
            return currentVersion
        }

    @Synchronized
    fun setVersion(version: Int) {
        LOG.d { "Current Message Version for $bleAddress set to $version" }
        currentVersion = version
        // apply writes asynchronously, so later reads come from currentVersion.
        preferences.edit().putInt(bleAddress, version).apply()
    }

    companion object {
        private val LOG = logging()

        private val instances = mutableMapOf<String, MutableMessageVersion>()

        @Synchronized
        fun getOrCreate(context: Context, bleAddress: String): MutableMessageVersion {
            var msgVersion = instances[bleAddress]
            if (msgVersion == null) {
                // Holding the application context keeps the static cache from retaining a
                // shorter-lived context.
                msgVersion = MutableMessageVersion(context.applicationContext, bleAddress)
                instances[bleAddress] = msgVersion
            }
            return msgVersion
        }

        @Synchronized
        fun delete(bleAddress: String): MutableMessageVersion? {
            val result = instances.remove(bleAddress)
            LOG.d { "Deleting Message Version (${result?.currentVersion}) for $bleAddress" }
            return result
        }

    }
}
