/*
 * Session row. An id of 0 is bound as NULL on insert, and creationTime defaults to the current
 * epoch millis.
 */
package com.syrerex.sdk.cloud.db

import com.syrerex.sdk.cloud.BtlePairingController.PairingRequest

internal data class SessionInfoEntity(
    internal val id: Long = 0,
    val companionType: PairingRequest.CompanionType,
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Int,
    val tokenType: String,
    val scope: String,
    val creationTime: Long = System.currentTimeMillis(),
) {
    companion object
}
