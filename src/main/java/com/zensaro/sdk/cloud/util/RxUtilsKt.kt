package com.zensaro.sdk.cloud.util

import java.util.concurrent.atomic.AtomicInteger

import ls.o_2

/**
 * null maps to the shared EMPTY instance; any non-null value, including an Optional, is wrapped in
 * Some.
 */
internal fun Any?.toOptional(): Optional = if (this == null) Optional.None.EMPTY else Optional.Some(this)

internal fun Optional.valueOrNull(): Any? = (this as? Optional.Some)?.value

/**
 * Calls [onFirst] when the subscriber count goes from zero to one and [onNone] when it drops back to zero.
 */
internal fun <T> o_2<T>.watchSubscribers(
  onFirst: () -> Unit,
  onNone: () -> Unit
): o_2<T> {
  // One counter is shared by every subscription to the returned stream, so it counts subscribers
  // across all of them.
  val numSubscribers = AtomicInteger(0)
  return E { v ->
    onSubscribe(
      { if (numSubscribers.getAndIncrement() == 0) onFirst() },
      v
    )
  }.z {
    onUnsubscribe(
      numSubscribers,
      onNone
    )
  }
}

private fun <A : Any> onSubscribe(onSubscribe: (A) -> Unit, parent: A) {
    return onSubscribe.invoke(parent)
}

private fun onUnsubscribe(
  numSubscribers: AtomicInteger,
  onUnsubscribe: () -> Unit
) {
  // Fires on every return to zero, so onFirst and onNone can alternate repeatedly.
  if (numSubscribers.decrementAndGet() == 0) onUnsubscribe()
}
