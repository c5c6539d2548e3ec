package com.syrerex.sdk.cloud.messaging

import com.syrerex.sdk.cloud.ble.IncomingBleMessage
import com.syrerex.sdk.cloud.ble.OutgoingBleMessage
import io.reactivex.rxjava3.kotlin.ofType
import kotlinx.coroutines.rx3.awaitFirst
import java.util.concurrent.TimeoutException

/**
 * Sends [request] over the [send] lambda and waits up to [timeoutMillis] for the first message of
 * type [R] on the messenger's incoming messages. Returns the outcome as a [MessengerResult].
 */
suspend inline fun <reified R : InMessage, InMessage : Any, OutMessage : Any>
        /**
         * The send parameter defaults to this messenger's own send. The response is always read
         * from this messenger's incoming messages. The default timeout of 30_000 ms is 30 seconds.
         */
        Messenger<InMessage, OutMessage>.requestForResponse(
            noinline send: suspend (OutMessage) -> Delivery = this::send,
            request: OutMessage,
            timeoutMillis: Long = 30_000L,
        ): MessengerResult<R> = MessengerUtils.requestForResponse<InMessage, OutMessage, R>(
    send,
    {
        // ofType keeps only messages whose runtime class is R, as made possible by the reified
        // parameter; other incoming messages are skipped while waiting for the first match.
        incomingMessages.ofType<R>().awaitFirst()
    },
    request,
    timeoutMillis
)

/**
 * Sends an [OutgoingBleMessage] message and uses a timeout of [timeoutMillis] to wait for an
 * [IncomingBleMessage] of type [T] to be received over the messenger's [IncomingBleMessage] flow.
 * Returns the first flow element of type [T], or null if the request timed out or could not be sent.
 */
internal suspend inline fun <reified T : IncomingBleMessage> Messenger<IncomingBleMessage, OutgoingBleMessage>.requestForResponseOrNull(
    request: OutgoingBleMessage,
    timeoutMillis: Long = 30_000L,
): T? = requestForResponseOrNull<T, IncomingBleMessage, OutgoingBleMessage>(request, timeoutMillis)

/**
 * Sends an [OutgoingBleMessage] message and uses a timeout of [timeoutMillis] to wait for an
 * [IncomingBleMessage] of type [T] to be received over the messenger's [IncomingBleMessage] flow.
 * Returns the first flow element of type [T], throws [TimeoutException] at the timeout expiration
 * and an [Exception] if the request could not be sent.
 */
internal suspend inline fun <reified T : IncomingBleMessage> Messenger<IncomingBleMessage, OutgoingBleMessage>.requestForResponseOrThrow(
    request: OutgoingBleMessage,
    timeoutMillis: Long = 30_000L,
): T = requestForResponseOrThrow<T, IncomingBleMessage, OutgoingBleMessage>(request, timeoutMillis)

/**
 * Sends an [OutMessage] message and uses a timeout of [timeoutMillis] to wait for an
 * [InMessage] of type [R] to be received over the messenger's incoming messages.
 * Returns the first element of type [R], or null if the request timed out or could not be sent.
 */
suspend inline fun <reified R : InMessage, InMessage : Any, OutMessage : Any>
        /**
         * Only R is given; the underscores let the compiler infer the message types from the
         * receiver. Send failure and timeout both become null and cannot be told apart.
         */
        Messenger<InMessage, OutMessage>.requestForResponseOrNull(
            request: OutMessage,
            timeoutMillis: Long = 30_000L,
        ): R? = requestForResponse<R, _, _>(request = request, timeoutMillis = timeoutMillis).unwrapOrNull()

/**
 * Sends an [OutMessage] message and uses a timeout of [timeoutMillis] to wait for an
 * [InMessage] of type [R] to be received over the messenger's incoming messages.
 * Returns the first element of type [R], throws [TimeoutException] at the timeout expiration
 * and an [Exception] if the request could not be sent.
 */
suspend inline fun <reified R : InMessage, InMessage : Any, OutMessage : Any>
        Messenger<InMessage, OutMessage>.requestForResponseOrThrow(
            request: OutMessage,
            timeoutMillis: Long = 30_000L,
        ): R = when (val result = requestForResponse<R, _, _>(request = request, timeoutMillis = timeoutMillis)) {
    MessengerResult.ResponseTimeout -> throw TimeoutException(
        "Timed out waiting $timeoutMillis ms for response type ${R::class.java.canonicalName}, request = $request"
    )
    is MessengerResult.SendFailed -> {
        val exceptionMessage =
            "Failed to send $request for response type ${R::class.java.canonicalName}, delivery = ${result.delivery}"
        // A send that failed with a Timeout delivery throws TimeoutException, the same type as a
        // response timeout, so one catch covers both; any other delivery failure throws a plain
        // Exception.
        when (result.delivery) {
            is Timeout -> throw TimeoutException(exceptionMessage)
            else -> throw Exception(exceptionMessage)
        }
    }
    is MessengerResult.Success -> result.response
}

/**
 * Returns a null response if the request either timed out or the delivery failed, and returns
 * non-null otherwise.
 */
fun <T : Any> MessengerResult<T>.unwrapOrNull(): T? = when (this) {
    // This when has no else branch, so a new MessengerResult case will not compile until it is
    // handled here.
    MessengerResult.ResponseTimeout -> null
    is MessengerResult.SendFailed -> null
    is MessengerResult.Success -> response
}
