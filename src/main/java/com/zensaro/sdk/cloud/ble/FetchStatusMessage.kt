/*
 * Outgoing fetch-status request for a given message version, with an empty payload.
 */
package com.zensaro.sdk.cloud.ble

internal class FetchStatusMessage(messageVersion: Int): OutgoingApplianceMessage(
    messageVersion, ApplianceHeader.Type.OutgoingType.OUTGOING_FETCH_STATUS
) {
    override fun getPayload() = ByteArray(0)
}
