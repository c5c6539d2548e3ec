/*
 * Forwards the LWA URL held in an LWAInfo to the pairing callback's onLwaUrlReceived.
 */
package com.syrerex.sdk.cloud

import com.syrerex.pairing.AlexaPairingCallback
import com.syrerex.sdk.cloud.rest.LWAInfo

internal suspend fun notifyLwaUrl(callback: AlexaPairingCallback, info: LWAInfo) {
    callback.onLwaUrlReceived(info.lwaUrl)

}
