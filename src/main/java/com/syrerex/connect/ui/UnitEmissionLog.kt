/*
 * Only writes an info log message about a Unit emission and has no suspension point.
 */
package com.syrerex.connect.ui

import timber.log.Timber

suspend fun unitEmissionLog() {
    Timber.i("emitting Unit after 3000ms delay")
}
