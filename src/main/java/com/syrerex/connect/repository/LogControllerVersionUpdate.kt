package com.syrerex.connect.repository

import lib.core.base.model.device.ControllerVersionUpdate
import w.a.a.d

fun logControllerVersionUpdate(update: ControllerVersionUpdate) {
    // Null versions print as "null"; the device itself is not logged.
    d.f("new controller version data available: current ${update.current}, available ${update.available}")
}
