package com.common.extensions.view

import kotlinx.coroutines.channels.SendChannel

/** Offers [event] to the channel without suspending; it is dropped if the channel cannot take it. */
fun <T> SendChannel<T>.sendEvent(event: T) {
    trySend(event)
}
