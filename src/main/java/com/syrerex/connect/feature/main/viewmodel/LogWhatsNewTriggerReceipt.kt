/*
 * Writes each received WhatsNewUpdate to the debug log through Timber.
 */
package com.syrerex.connect.feature.main.viewmodel

import core.app.shared.usecase.WhatsNewUpdate
import timber.log.Timber

private suspend fun logWhatsNewTriggerReceipt(whatsNewUpdate: WhatsNewUpdate) {
    Timber.d("What's new Update trigger receipt: $whatsNewUpdate")
}
