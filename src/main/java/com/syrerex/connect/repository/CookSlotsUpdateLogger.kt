package com.syrerex.connect.repository

import w.a.a.d

public suspend inline fun logCookSlotsUpdate(
    cookSlots: List<*>
) {
    // The whole list is interpolated through toString, so message length grows with slot count.
    d.i("observeCookSlots update: $cookSlots")
}
