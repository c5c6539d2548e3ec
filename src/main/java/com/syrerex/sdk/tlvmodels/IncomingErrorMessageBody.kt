/*
 * Decoded error message: an error type and the appliance software version, both optional.
 */
package com.syrerex.sdk.tlvmodels

data class IncomingErrorMessageBody(
    val errorType: Byte?,
    val applianceSoftwareVersion: String?,
)
