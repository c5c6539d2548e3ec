/*
 * Keeps the message format version for each BLE address, both in memory and in SharedPreferences
 * under that address. The companion registry hands out one instance per address. A new instance
 * starts from the stored value, or from the latest MessageFormatVersion when none is stored.
 */
package com.zensaro.sdk.cloud.ble

import android.content.Context
import com.zensaro.sdk.cloud.injections.Injections
import com.zensaro.sdk.cloud.util.Logr
import com.zensaro.sdk.cloud.util.MessageFormatVersion

internal class MutableMessageVersion private constructor(
    val bleAddress: String
): MessageVersion {

    private val preferences = Injections.context.getSharedPreferences(
        "msgVersionsSharedPref",
        Context.MODE_PRIVATE
    )

    /**
     * Volatile lets the unsynchronized getVersion see the latest value written by the synchronized
     * setVersion.
     */
    @Volatile
    private var curMsgVersion = preferences.getInt(
        bleAddress,
        MessageFormatVersion.latest().version
    )

    override fun getVersion(): Int {
        Logr.logger.debug(
            "MutableMessageVersion",
            "Current Message Version for $bleAddress = $curMsgVersion"
        )
        return curMsgVersion
    }

    @Synchronized
    fun setVersion(version: Int) {
        Logr.logger.debug(
            "MutableMessageVersion",
            "Current Message Version for $bleAddress set to $version"
        )
        this.curMsgVersion = version
        // apply() saves to disk asynchronously, but the in-memory value has already changed above.
        preferences.edit().putInt(bleAddress, version).apply()
    }

    companion object {
        private val versions = mutableMapOf<String, MutableMessageVersion>()

        @Synchronized
        fun removeForAddress(bleAddress: String): MutableMessageVersion? {
            return versions.remove(bleAddress).also {
                Logr.logger.debug(
                    "MutableMessageVersion",
                    "Deleting Message Version (${it?.curMsgVersion}) for $bleAddress"
                )
            }
        }

        @Synchronized
        fun getOrCreate(bleAddress: String): MutableMessageVersion {
            // Synchronized, so concurrent callers for one address always receive the same
            // instance.
            return versions.getOrPut(bleAddress) { MutableMessageVersion(bleAddress) }
        }
    }
}
