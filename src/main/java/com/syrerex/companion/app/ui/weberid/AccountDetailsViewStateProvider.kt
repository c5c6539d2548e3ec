/*
 * Supplies every AccountDetailsViewState entry, in declaration order, to Compose previews, so one
 * annotated preview renders once per state, starting with LOADING and ending with EXITING.
 */
package com.syrerex.companion.app.ui.weberid

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

private class AccountDetailsViewStateProvider : PreviewParameterProvider<AccountDetailsViewState> {
    override val values: Sequence<AccountDetailsViewState> =
        AccountDetailsViewState.entries.asSequence()
}
