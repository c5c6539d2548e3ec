package com.zensaro.sdk.cloud.messaging

/**
 * Abstraction around communication channel to a peer (cloud or otherwise).
 */
interface Transport<in InMessage, OutMessage>: ErrorSource {

    fun connect2()

    fun disconnect()

    /**
     * NO reference to the state is kept between connect/disconnect.  If this is necessary for some reason, it must be instituted
     * at a different level.
     */
    fun setStateListener(listener: ()->Unit)

    /**
     * InMessage is only consumed, as the outgoing message. OutMessage is what comes back, and it
     * may be null.
     */
    suspend fun send(outgoing: InMessage): OutMessage?

    fun setReceiveHandler(receiveHandler: suspend () -> OutMessage?)
}
