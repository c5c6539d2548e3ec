package com.syrerex.connect.feature.device

import w.a.a

/**
 * The receiver is never read; every call passes the same fixed text.
 */
private suspend fun Any?.logDeviceShutDown() {
    a.d.f("device shut down during ota flow")
}
