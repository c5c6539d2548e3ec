/*
 * Passes the connected flag unchanged to errorStream's b member.
 */
package com.zensaro.sdk.cloud

internal fun SaberController.emitConnected(connected: Boolean) {
    errorStream.b(connected)
}
