/*
 * Collects cook program summaries and turns each programs-download summary into a what's-new
 * update with no device and the PROGRAMS_DOWNLOAD trigger, which it emits to the given collector.
 */
package com.syrerex.connect.feature.main.viewmodel

import com.syrerex.connect.models.notification.WhatsNewNotificationTrigger
import com.syrerex.connect.models.program.CookProgramSummary
import com.syrerex.connect.whatsnew.WhatsNewUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

private suspend fun Flow<CookProgramSummary>.transformWhatsNewUpdates(
    collector: FlowCollector<WhatsNewUpdate>
) {
    // Suspends until the upstream flow completes, and every summary of any other kind emits
    // nothing.
    collect { cookProgramSummary ->
        when (cookProgramSummary) {
            is CookProgramSummary.ProgramsDownload -> collector.emit(
                WhatsNewUpdate(
                    device = null,
                    whatsNewNotificationTrigger = WhatsNewNotificationTrigger.PROGRAMS_DOWNLOAD
                )
            )
            else -> {
            }
        }
    }
}
