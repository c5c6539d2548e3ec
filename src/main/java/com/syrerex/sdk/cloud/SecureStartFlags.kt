/*
 * Yields true when the BLE flag, the Wi-Fi flag, or both are set.
 */
package com.syrerex.sdk.cloud

internal class SecureStartFlags {
    suspend operator fun invoke(
        bleFlag: Boolean,
        wifiFlag: Boolean
    ) = bleFlag || wifiFlag

}
