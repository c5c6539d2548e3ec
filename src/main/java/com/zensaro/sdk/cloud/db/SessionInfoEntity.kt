/*
 * Holds one stored session tagged with its companion type; creationTime defaults to the current
 * epoch milliseconds at the moment the object is built.
 */
package com.zensaro.sdk.cloud.db

import com.zensaro.sdk.cloud.BtlePairingController

data class SessionInfoEntity(
    val id: Long = 0,
    val companionType: BtlePairingController.PairingRequest.CompanionType,
    val accessToken: String,
    val refreshToken: String,
    val expiresIn: Int,
    val tokenType: String,
    val scope: String,
    val creationTime: Long = System.currentTimeMillis(),
) {
    companion object
}
