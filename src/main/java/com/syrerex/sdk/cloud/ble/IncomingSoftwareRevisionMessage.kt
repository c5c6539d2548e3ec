/*
 * Holds a software revision string decoded from raw UTF-8 bytes.
 */
package com.syrerex.sdk.cloud.ble

internal data class IncomingSoftwareRevisionMessage(
    val softwareRevision: String,
) : IncomingBleMessage("IncomingSoftwareRevisionMessage") {
    /**
     * Trims characters at or below space from both ends, such as NUL padding or newlines.
     */
    constructor(
        data: ByteArray,
    ) : this(
        softwareRevision = String(data, Charsets.UTF_8).trim { it <= ' ' },
    )

    override fun toString() = "IncomingSoftwareRevisionMessage(softwareRevision='$softwareRevision')"
}
