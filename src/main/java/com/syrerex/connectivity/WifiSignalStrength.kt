/*
 * Either a known dBm value or one of two valueless states, Unknown and Error.
 */
package com.syrerex.connectivity

sealed class WifiSignalStrength {
    data class Known(val dbm: Int) : WifiSignalStrength()
    object Unknown : WifiSignalStrength()
    object Error : WifiSignalStrength()
}
