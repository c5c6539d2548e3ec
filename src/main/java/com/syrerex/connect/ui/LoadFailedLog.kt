package com.syrerex.connect.ui

import w.a.a

suspend fun loadFailedLog() {
    // Only writes a log line; it emits no value itself.
    a.d.i("emitting load failed")
}
