/*
 * Adapts the local socket messaging to the generic messaging interface. Connect, disconnect,
 * status and send pass straight through to the socket, but incoming messages go through the
 * appliance message processor first.
 */
package com.zensaro.sdk.cloud.local

import com.zensaro.sdk.cloud.ble.IncomingBleMessageTimestampRepository
import com.zensaro.sdk.cloud.di.SdkLocalAppliance
import com.zensaro.sdk.cloud.framework.SchedulerFactory
import com.zensaro.sdk.cloud.messaging.Messaging
import com.zensaro.sdk.cloud.unix.OutgoingUnixSocketMessage
import com.zensaro.sdk.cloud.unix.UnixSocketMessaging

@SdkLocalAppliance
internal class LocalHmiMessaging(
        @SdkLocalAppliance private val socketMessaging: UnixSocketMessaging,
        private val processor: LocalApplianceMessageProcessor,
        schedulerFactory: SchedulerFactory
) : Messaging<Any, OutgoingUnixSocketMessage> {

    /**
     * Exposes the processor's own repository instance.
     */
    val timestampRepository: IncomingBleMessageTimestampRepository = processor.timestampRepository

    /**
     * Each raw socket message is processed, results other than Processed are dropped, and the
     * unwrapped message is delivered on the IO scheduler.
     */
    override val incoming = socketMessaging.incoming
            .map { processor.processMessage2(it) }
            .ofType(LocalApplianceMessageProcessor.Result.Processed::class.java)
            .map { it.message }
            .observeOn(schedulerFactory.ioScheduler())

    override fun connect3() = socketMessaging.connect3()
    override fun disconnect2() = socketMessaging.disconnect2()
    override val connectionStatusObservable = socketMessaging.connectionStatusObservable
    override suspend fun send(message: OutgoingUnixSocketMessage) = socketMessaging.send(message)
}
