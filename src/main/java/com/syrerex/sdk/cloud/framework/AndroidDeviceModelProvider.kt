/*
 * Reports the device model from Build.MODEL, read on each access.
 */
package com.syrerex.sdk.cloud.framework

import android.os.Build

object AndroidDeviceModelProvider : DeviceModelProvider {
    override val model: String get() = Build.MODEL
}
