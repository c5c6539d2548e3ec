/*
 * Only writes an info log message and has no suspension point.
 */
package com.syrerex.connect.ui

import timber.log.Timber

suspend fun loadFailedLog() {
    Timber.i("emitting load failed")
}
