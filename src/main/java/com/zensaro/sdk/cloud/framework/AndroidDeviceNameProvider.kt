/*
 * Looks up a user-visible device name by trying four Settings entries in turn and returning the
 * first value that is not null.
 */
package com.zensaro.sdk.cloud.framework

import android.content.Context
import android.provider.Settings
import com.zensaro.sdk.cloud.di.SdkSingleton

@SdkSingleton
internal class AndroidDeviceNameProvider constructor(
    private val context: Context,
) : DeviceNameProvider {

    /**
     * This is recomputed on every access. The order is Secure, then System bluetooth_name, then
     * Global, then System device_name. A read that throws gives null and falls through to the next
     * source. Elvis skips only null, so an empty string stops the chain.
     */
    override val name: String?
        get() = tryReadValue("Settings.Secure '$BLUETOOTH_NAME_SETTING'") {
            Settings.Secure.getString(
                context.contentResolver,
                BLUETOOTH_NAME_SETTING
            )
        } ?: tryReadValue("Settings.System '$BLUETOOTH_NAME_SETTING'") {
            Settings.System.getString(
                context.contentResolver,
                BLUETOOTH_NAME_SETTING
            )
        } ?: tryReadValue("Settings.Global '$DEVICE_NAME_SETTING'") {
            Settings.Global.getString(
                context.contentResolver,
                DEVICE_NAME_SETTING
            )
        } ?: tryReadValue("Settings.System '$DEVICE_NAME_SETTING'") {
            Settings.System.getString(
                context.contentResolver,
                DEVICE_NAME_SETTING
            )
        }
}
