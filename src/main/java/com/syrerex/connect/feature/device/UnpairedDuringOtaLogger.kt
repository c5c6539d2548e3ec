/*
 * Writes a fixed debug message through Timber when called.
 */
package com.syrerex.connect.feature.device

import timber.log.Timber

class UnpairedDuringOtaLogger {

  suspend fun log() = Timber.d("device unpaired during ota flow")
}
