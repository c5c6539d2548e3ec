/*
 * Abstraction for reading the current message format version as an integer.
 */
package com.zensaro.sdk.cloud.ble

internal interface MessageVersion {
    fun getVersion(): Int
}
