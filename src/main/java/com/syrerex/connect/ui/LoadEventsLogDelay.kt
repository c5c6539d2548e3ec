/*
 * Logs a load-events emission, then suspends the caller for 3000 ms.
 */
package com.syrerex.connect.ui

import timber.log.Timber
import kotlinx.coroutines.delay

suspend fun loadEventsLogDelay() {
    Timber.i("got load events emission")
    delay(3000L)
}
