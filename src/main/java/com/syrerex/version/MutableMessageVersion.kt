/*
 * Keeps one message-format version per BLE address, held in memory and saved to private
 * SharedPreferences under that address. getOrCreate hands out one shared instance per address,
 * which starts from the stored value or else the latest format. setVersion updates both copies;
 * removeVersion drops the cached instance but leaves the stored value.
 */
package com.syrerex.version

import android.content.Context
import android.content.SharedPreferences
import org.lighthousegames.logging.logging

class MutableMessageVersion private constructor(private val context: Context, bleAddress: String) :
    MessageVersion {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("msgVersionsSharedPref", Context.MODE_PRIVATE)
    private val bleAddress: String = bleAddress

    /**
     * Volatile because the version getter reads without locking while setVersion may write from
     * another thread.
     */
    @Volatile
    private var currentVersion = 0

    init {
        currentVersion =
            preferences.getInt(bleAddress, MessageFormatVersion.findLatest().value)
    }

    override val version: Int
        get() {
            LOG.d {"Current Message Version for $bleAddress = $currentVersion"}
            return currentVersion
        }

    @Synchronized
    fun setVersion(version: Int) {
        LOG.d {"Current Message Version for $bleAddress set to $version"}
        currentVersion = version
        // apply() saves in the background, so the in-memory value is current before the write
        // finishes.
        preferences.edit()
            .putInt(bleAddress, version)
            .apply()
    }

    companion object {
        private val LOG = logging()

        private val versions = mutableMapOf<String, MutableMessageVersion>()

        @Synchronized
        fun getOrCreate(context: Context, bleAddress: String): MutableMessageVersion {
            // The static map outlives callers, so only the application context is stored, not the
            // caller's.
            return versions.getOrPut(bleAddress) { MutableMessageVersion(context.applicationContext, bleAddress) }
        }

        @Synchronized
        fun removeVersion(bleAddress: String): MutableMessageVersion? {
            val version = versions.remove(bleAddress)
            LOG.d { "Deleting Message Version (${version?.currentVersion}) for $bleAddress" }
            return version
        }
    }
}
