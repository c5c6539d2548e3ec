package com.syrerex.connect.ui

import kotlinx.coroutines.delay
import w.a.a

suspend fun loadEventsLogDelay() {
    a.d.i("got load events emission")
    // Suspends the caller three seconds after logging each emission.
    delay(3000L)
}
