/*
 * Reports the device model by reading Build.MODEL again on every property access.
 */
package com.zensaro.sdk.cloud.framework

import android.os.Build

public object AndroidDeviceModelProvider : DeviceModelProvider {
    public override val model: String get() = Build.MODEL
}
