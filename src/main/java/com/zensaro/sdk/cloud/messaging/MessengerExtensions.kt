package com.zensaro.sdk.cloud.messaging

import com.zensaro.sdk.cloud.ble.IncomingBleMessage
import com.zensaro.sdk.cloud.ble.OutgoingBleMessage
import com.zensaro.sdk.cloud.messaging.MessengerResult.ResponseTimeout
import com.zensaro.sdk.cloud.messaging.MessengerResult.SendFailed
import com.zensaro.sdk.cloud.messaging.MessengerResult.Success
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.rx2.awaitFirst

/**
 * Sends [request] and waits at most [timeoutMillis] for the first incoming message of type [R].
 */
suspend inline fun <reified R : InMessage, InMessage, OutMessage> Messenger<InMessage, OutMessage>.requestForResponse(request: OutMessage, timeoutMillis: Long = 30_000L): MessengerResult<R> {
	// ofType keeps only messages of class R, so other incoming messages are skipped, and
	// awaitFirst resumes on the first match.
	return MessengerUtils.requestForResponse({ send(it as OutMessage) }, { incoming.ofType(R::class.java).awaitFirst() }, request, timeoutMillis) as MessengerResult<R>
}


/**
 * Sends [request], waiting at most [timeoutMillis] for a response of type [T], and returning it,
 * (or null if sending failed or no response was received).
 *
 * @see requestForResponse
 */
internal suspend inline fun <reified T : IncomingBleMessage> Messenger<IncomingBleMessage, OutgoingBleMessage>.requestForResponseOrNull(request: OutgoingBleMessage, timeoutMillis: Long = 30_000L): T? =
		requestForResponse<T, _, _>(request, timeoutMillis).successValueOrNull()

/**
 * Sends [request], waiting at most [timeoutMillis] for a response of type [T], and returning it
 * (or throwing TimeoutException if no response was received, or an Exception if sending failed).
 *
 * @see requestForResponse
 */
internal suspend inline fun <reified T : IncomingBleMessage> Messenger<IncomingBleMessage, OutgoingBleMessage>.requestForResponseOrThrow(request: OutgoingBleMessage, timeoutMillis: Long = 30_000L): T =
		when (val result = requestForResponse<T, _, _>(request, timeoutMillis)) {
			ResponseTimeout -> {
				throw TimeoutException("Timed out waiting $timeoutMillis ms for response type ${T::class.java.canonicalName}, request = $request")
			}
			is SendFailed -> {
				val message = "Failed to send $request for response type ${T::class.java.canonicalName}, delivery = ${result.delivery}"
				// A send that failed with a Timeout delivery is also thrown as TimeoutException,
				// so one catch covers both kinds of timeout; any other delivery failure becomes a
				// plain Exception.
				if (result.delivery is Timeout) throw TimeoutException(message) else throw Exception(message)
			}
			is Success -> result.response
		}

/**
 * Sends [request], waiting at most [timeoutMillis] for a response of type [R], and returning it,
 * (or null if sending failed or no response was received).
 *
 * @see requestForResponse
 */
suspend inline fun <reified R : InMessage, InMessage, OutMessage> Messenger<InMessage, OutMessage>.requestForResponseOrNull(
	request: OutMessage,
	timeoutMillis: Long = 30_000L
): R? =
	requestForResponse<R, InMessage, OutMessage>(request, timeoutMillis).successValueOrNull()

/**
 * Sends [request], waiting at most [timeoutMillis] for a response of type [R], and returning it
 * (or throwing TimeoutException if no response was received, or an Exception if sending failed).
 *
 * @see requestForResponse
 */
suspend inline fun <reified R : InMessage, InMessage, OutMessage> Messenger<InMessage, OutMessage>.requestForResponseOrThrow(
	request: OutMessage,
	timeoutMillis: Long = 30_000L
): R =
	when (val result = requestForResponse<R, InMessage, OutMessage>(request, timeoutMillis)) {
		ResponseTimeout -> {
			throw TimeoutException("Timed out waiting $timeoutMillis ms for response type ${R::class.java.canonicalName}, request = $request")
		}
		is SendFailed -> {
			val message = "Failed to send $request for response type ${R::class.java.canonicalName}, delivery = ${result.delivery}"
			// Same mapping as the BLE variant: a Timeout delivery becomes TimeoutException,
			// anything else a plain Exception.
			if (result.delivery is Timeout) throw TimeoutException(message) else throw Exception(message)
		}
		is Success -> result.response
	}

/**
 * The when has no else branch, so adding a MessengerResult subtype stops this from compiling until
 * it is handled here.
 */
fun <T : Any?> MessengerResult<T>.successValueOrNull(): T? {
	return when (this) {
		is Success -> response
		// Both failure kinds collapse to null, so callers cannot tell them apart. When T is
		// nullable, a Success holding null also looks like a failure.
		ResponseTimeout, is SendFailed -> null
	}
}
