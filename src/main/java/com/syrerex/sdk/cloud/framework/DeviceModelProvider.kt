/*
 * Abstraction for reading the device model, which is never null.
 */
package com.syrerex.sdk.cloud.framework

interface DeviceModelProvider {
    val model: String
}
