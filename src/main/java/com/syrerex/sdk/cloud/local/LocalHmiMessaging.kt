/*
 * Wraps a Unix socket link to the local appliance and passes each incoming message through the
 * processor, emitting only the ones that come back as Processed. Connecting, disconnecting,
 * sending and the connection status are all passed straight to the socket. The timestamp
 * repository is the processor's own, shared rather than copied.
 */
package com.syrerex.sdk.cloud.local

import com.syrerex.sdk.cloud.ble.IncomingBleMessageTimestampRepository
import com.syrerex.sdk.cloud.di.SdkLocalAppliance
import com.syrerex.sdk.cloud.framework.SchedulerFactory
import com.syrerex.sdk.cloud.messaging.Messaging
import com.syrerex.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.syrerex.sdk.cloud.unix.UnixSocketMessaging

@SdkLocalAppliance
internal class LocalHmiMessaging(
    private val socketMessaging: UnixSocketMessaging,
    private val processor: LocalApplianceMessageProcessor,
    schedulerFactory: SchedulerFactory,
) :
    Messaging<Any, OutgoingUnixSocketMessage> {

    // Captured once at construction time
    internal val timestampRepository = processor.timestampRepository

    override val connectionStatusFlow = socketMessaging.connectionStatusFlow
    /**
     * Results other than Processed are filtered out by type, so callers never see them.
     * Subscribing starts work on the factory's io scheduler.
     */
    override val incomingMessages =
        socketMessaging.incomingMessages
            .map { processor.processMessage(it) }
            .ofType(LocalApplianceMessageProcessor.Result.Processed::class.java)
            .map { it.message }
            .subscribeOn(schedulerFactory.ioScheduler())

    override suspend fun send(message: OutgoingUnixSocketMessage) =
        socketMessaging.send(message)

    fun connect() {
        socketMessaging.connect()
    }

    fun disconnect() {
        socketMessaging.disconnect()
    }

    /**
     * Returns the same reference the timestampRepository property holds.
     */
    fun getTimestampRepository(): IncomingBleMessageTimestampRepository? {
        return timestampRepository
    }
}
