/*
 * Finds a readable name for this device by trying Bluetooth-name and device-name settings across
 * the Secure, System and Global settings tables.
 */
package com.syrerex.sdk.cloud.framework

import android.content.Context
import android.provider.Settings

import com.syrerex.sdk.cloud.di.SdkSingleton

@SdkSingleton
class AndroidDeviceNameProvider(private val context: Context) : DeviceNameProvider {
    private fun getSecureBluetoothName(): String? =
        Settings.Secure.getString(context.contentResolver, "bluetooth_name")

    private fun getSystemBluetoothName(): String? =
        Settings.System.getString(context.contentResolver, "bluetooth_name")

    private fun getGlobalDeviceName(): String? =
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)

    private fun getSystemDeviceName(): String? =
        Settings.System.getString(context.contentResolver, Settings.Global.DEVICE_NAME)

    /**
     * Tries four sources in fixed order and returns the first non-null value; tryGetValue turns
     * exceptions into null, so a failing source falls through to the next, and the result is null
     * only when all four give nothing.
     */
    override val name: String?
        get() = tryGetValue("Settings.Secure 'bluetooth_name'") {
            getSecureBluetoothName()
        } ?: tryGetValue("Settings.System 'bluetooth_name'") {
            getSystemBluetoothName()
        } ?: tryGetValue("Settings.Global 'device_name'") {
            getGlobalDeviceName()
        } ?: tryGetValue("Settings.System 'device_name'") {
            getSystemDeviceName()
        }
}
