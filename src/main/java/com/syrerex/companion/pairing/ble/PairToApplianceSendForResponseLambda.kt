package com.syrerex.companion.pairing.ble

import com.syrerex.companion.messaging.BleMessenger
import p60.A

/**
 * Suspend block inlined from BleMessenger.sendForResponse: awaits the response
 * from the messenger's incoming message flow.
 */
class PairToApplianceSendForResponseLambda(
    private val messenger: BleMessenger
) : suspend () -> Any? {

    /**
     * Each call fetches incomingMessages() anew; the result is untyped, so callers must cast it
     * themselves.
     */
    override suspend fun invoke(): Any? =
        `PairToApplianceUseCase$pairToAppliance$1$invokeSuspend$$inlined$sendForResponse$default$2$1`(
            messenger.incomingMessages()
        ).A()
}
