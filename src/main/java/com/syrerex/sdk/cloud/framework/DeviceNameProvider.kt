/*
 * Abstraction for reading the device name, which may be null.
 */
package com.syrerex.sdk.cloud.framework

interface DeviceNameProvider {
    val name: String?
}
