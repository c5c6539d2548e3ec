/*
 * Logs each cook slot list at info level through Timber.
 */
package com.syrerex.connect.repository

import timber.log.Timber

public suspend inline fun logCookSlotsUpdate(
    cookSlots: List<*>
) {
    Timber.i("observeCookSlots update: $cookSlots")
}
