/*
 * Suspends until the requester's attached content is scrolled into view.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.foundation.relocation.BringIntoViewRequester

internal suspend fun productRegistrationListener1(state: BringIntoViewRequester) {
    state.bringIntoView()
}
