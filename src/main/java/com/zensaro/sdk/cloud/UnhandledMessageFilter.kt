/*
 * Decides whether an incoming BLE message belongs to a fixed set of nine message kinds and is not
 * also marked invalid. The object implements the function type, so it can be passed directly
 * wherever an (IncomingBleMessage) -> Boolean predicate is expected.
 */
package com.zensaro.sdk.cloud

import com.syrerex.sdk.cloud.ble.IncomingApplianceCapabilitiesMessage
import com.syrerex.sdk.cloud.ble.IncomingApplianceStatusResponseMessage
import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.IncomingErrorMessage
import com.syrerex.sdk.cloud.ble.IncomingNotificationMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaPackageIdMessage
import com.syrerex.sdk.cloud.ble.IncomingOtaVersionVectorMessage
import com.syrerex.sdk.cloud.ble.IncomingProxyRequestMessage
import com.syrerex.sdk.cloud.ble.IncomingSerialNumberMessage
import com.syrerex.sdk.cloud.ble.IncomingWifiScanResultsMessage
import com.syrerex.sdk.cloud.ble.InvalidIncomingBleMessage

/**
 * The object holds no state, so one shared instance can serve every caller.
 */
internal object UnhandledMessageFilter : (IncomingBleMessage) -> Boolean {
    /**
     * Lets callers write UnhandledMessageFilter(message), as with any function value.
     */
    override fun invoke(message: IncomingBleMessage): Boolean {
        return isUnhandledMessage(message)
    }

    private fun isUnhandledMessage(message: IncomingBleMessage): Boolean {
        // A message that matches a listed type is still rejected when it is also an
        // InvalidIncomingBleMessage; any type not listed yields false.
        return (
                message is IncomingErrorMessage ||
                        message is IncomingWifiScanResultsMessage ||
                        message is IncomingProxyRequestMessage ||
                        message is IncomingNotificationMessage ||
                        message is IncomingSerialNumberMessage ||
                        message is IncomingApplianceCapabilitiesMessage ||
                        message is IncomingApplianceStatusResponseMessage ||
                        message is IncomingOtaPackageIdMessage ||
                        message is IncomingOtaVersionVectorMessage
                ) &&
                message !is InvalidIncomingBleMessage
    }
}
