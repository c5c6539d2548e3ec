/*
 * Reads device and OS facts from Build; isAndroid14OrNewer checks whether the running SDK level is
 * at least UPSIDE_DOWN_CAKE (API 34).
 */
package app.device.info

import android.os.Build

object DeviceInfo {

    fun isAndroid14OrNewer(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }

    fun getDevice(): String? = Build.DEVICE

    fun getManufacturer(): String = Build.MANUFACTURER

    fun getSdkVersion(): Int = Build.VERSION.SDK_INT
}
