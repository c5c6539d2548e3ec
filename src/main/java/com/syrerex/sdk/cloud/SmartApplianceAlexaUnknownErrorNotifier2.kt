/*
 * Reports an UNKNOWN error to the Alexa pairing callback through onError.
 */
package com.syrerex.sdk.cloud

import com.syrerex.pairing.AlexaPairingCallback

internal suspend fun notifyUnknownErrorSecond(callback: AlexaPairingCallback) {
    callback.onError(AlexaPairingCallback.Error.UNKNOWN)

}
