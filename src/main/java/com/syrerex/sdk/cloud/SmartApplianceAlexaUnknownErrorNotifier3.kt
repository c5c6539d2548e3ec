/*
 * Reports an UNKNOWN pairing error to the callback, just as notifyUnknownErrorSecond does.
 */
package com.syrerex.sdk.cloud

import com.syrerex.pairing.AlexaPairingCallback

internal suspend fun notifyUnknownErrorThird(callback: AlexaPairingCallback) {
    callback.onError(AlexaPairingCallback.Error.UNKNOWN)

}
