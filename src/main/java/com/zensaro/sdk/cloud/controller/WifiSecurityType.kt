/*
 * Lists Wi-Fi security kinds, each paired with an internal integer code.
 */
package com.zensaro.sdk.cloud.controller

enum class WifiSecurityType(internal val value: Int) {
    UNKNOWN(0),
    OPEN(1),
    WEP(2),
    WPA(3),
    WPA2(4),
    WPA_ENTERPRISE(5),
    WPA2_ENTERPRISE(6);

    companion object
}
