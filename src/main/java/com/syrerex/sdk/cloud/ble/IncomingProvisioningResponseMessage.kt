/*
 * Maps a TLV-parsed provisioning response to a typed result plus its checksum. The public
 * constructor parses the payload and hands the TLV, header version and sequence number to the
 * private constructor, which translates the raw result byte into a ProvisioningResult.
 */
package com.syrerex.sdk.cloud.ble

import com.syrerex.sdk.tlvmodels.ProvisioningResponseTLV
import com.syrerex.sdk.tlvmodels.parseProvisioningResponseTLV

internal data class IncomingProvisioningResponseMessage(
    val result: ProvisioningResult,
    val checksum: UShort,
    val sequence: Long,
    val msgVersion: Int
) : IncomingResponseMessage("IncomingProvisioningRecordMessage", msgVersion) {

    /**
     * Exposes the sequence constructor value as the inherited sequenceNumber.
     */
    override val sequenceNumber: Long
        get() = sequence

    constructor(
        msg: ApplianceMessageEnvelope,
    ) : this(
        msg.payload.parseProvisioningResponseTLV(),
        msg.header.messageVersion,
        msg.sequenceNumber,
    )

    /**
     * Codes 0x00 to 0x05 map to fixed outcomes. Any other byte, for example 0x07, becomes Unknown
     * carrying the raw value, so unrecognised codes still decode.
     */
    private constructor(
        resultTlv: ProvisioningResponseTLV,
        applianceMsgVersion: Int,
        sequence: Long,
    ) : this(
        result = when (resultTlv.result.toUInt()) {
            0x00u -> ProvisioningResult.Success
            0x01u -> ProvisioningResult.Error.TotalSizeTooLarge
            0x02u -> ProvisioningResult.Error.TotalSizeChanged
            0x03u -> ProvisioningResult.Error.OffsetOrder
            0x04u -> ProvisioningResult.Error.Checksum
            0x05u -> ProvisioningResult.Error.Invalid
            else -> ProvisioningResult.Unknown(value = resultTlv.result)
        },
        checksum = resultTlv.checksum,
        sequence = sequence,
        msgVersion = applianceMsgVersion,
    )

    sealed class ProvisioningResult {

        data object Success : ProvisioningResult()

        sealed class Error : ProvisioningResult() {
            data object Invalid : Error()
            data object OffsetOrder : Error()
            data object Checksum : Error()
            data object TotalSizeChanged : Error()
            data object TotalSizeTooLarge : Error()
        }

        // Unknown extends Error, so any check for Error also matches unrecognised codes.
        data class Unknown(val value: UByte) : Error()
    }

    companion object
}
