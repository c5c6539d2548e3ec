/*
 * Error kinds for Wi-Fi setup fields; UNKNOWN serves as the no-error value.
 */
package com.syrerex.companion.app.ui.wifiSetup

enum class WifiError {
  PASSWORD_ERROR,
  NETWORK_ERROR,
  UNKNOWN
}
