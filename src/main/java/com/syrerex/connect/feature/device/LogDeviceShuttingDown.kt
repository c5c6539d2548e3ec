package com.syrerex.connect.feature.device

import w.a.a

/**
 * The receiver is never read; every call passes the same fixed text.
 */
private suspend fun Any?.logDeviceShuttingDown() {
    a.d.f("device shutting down during ota flow")
}
