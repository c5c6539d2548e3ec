/*
 * Writes each received what's-new update to the debug log through Timber and leaves it unchanged.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.whatsnew.WhatsNewUpdate
import timber.log.Timber

private suspend fun logWhatsNewTriggerReceipt(whatsNewUpdate: WhatsNewUpdate) {
    Timber.d("What's new Update trigger receipt: $whatsNewUpdate")
}
