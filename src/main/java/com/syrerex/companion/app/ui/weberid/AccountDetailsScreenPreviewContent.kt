/*
 * Renders the account details scaffold for one fixed view state, with sample name, email and
 * delete link values and back and sign-out actions that do nothing.
 */
package com.syrerex.companion.app.ui.weberid

import androidx.compose.runtime.Composable

 internal class AccountDetailsScreenPreviewContent(
    private val state: AccountDetailsViewState,
) {

    @Composable
    fun Content() {
        ShowAccountDetailsScaffold(
            onBackClicked = {},
            getViewState = { state },
            getFirstName = { "Alex" },
            getLastName = { "Sample" },
            getEmail = { "alex.sample@mail.example" },
            getAccountDeleteUrl = { "https://www.account.example/" },
            onSignOut = {},
        )
    }
}
