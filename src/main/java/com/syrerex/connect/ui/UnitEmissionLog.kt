package com.syrerex.connect.ui

import w.a.a

suspend fun unitEmissionLog() {
    // Only logs; it neither suspends nor emits anything itself.
    a.d.i("emitting Unit after 3000ms delay")
}
