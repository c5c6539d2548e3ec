package com.syrerex.sdk.cloud.messaging

/**
 * Transport layer interface
 */
interface Transport<InMessage, OutMessage> : ErrorSource {
    /**
     * Connect with the remote party
     */
    fun connect()

    /**
     * Disconnect with the remote party
     */
    fun disconnect()

    /**
     * Send a message to the remote party
     *
     * @param outgoing the message to send
     *
     * @return a [Delivery] instance that indicates the result of the transfer
     */
    suspend fun send(outgoing: OutMessage): Delivery

    /**
     * Incoming messages arrive through this callback, not through a suspending call like send.
     */
    fun setMessageHandler(handler: ((InMessage) -> Unit)?)

    /**
     * The handler takes no arguments, so it carries no connection details.
     */
    fun setConnectionHandler(handler: (() -> Unit)?)
}
