/*
 * Error categories that a text field state can record and resolve to.
 */
package com.zensaro.companion.app.ui.wifiSetup

enum class WifiError {
    PASSWORD_ERROR,
    NETWORK_ERROR,
    UNKNOWN
}
