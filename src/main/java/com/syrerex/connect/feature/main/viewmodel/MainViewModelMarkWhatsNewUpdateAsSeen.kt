/*
 * Marks a what's-new entry as seen by passing its id to whatsNewUpdateShownUseCase.
 */
package com.syrerex.connect.feature.main.viewmodel

internal suspend fun MainViewModel.markWhatsNewUpdateAsSeen(
    whatsNewId: String,
) {
    whatsNewUpdateShownUseCase(whatsNewId)
}
