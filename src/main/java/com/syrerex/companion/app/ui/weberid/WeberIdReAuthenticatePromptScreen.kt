/*
 * Shows a scrolling account prompt with a re-authenticate button, an optional delete-account link
 * and a sign-out button. The public entry point collects the view model's flows and passes them on
 * as lambdas to a private screen that holds only local UI flags. Sign-out takes two steps: the
 * button opens a confirmation dialog, and only its confirm action calls the view model. While the
 * state reads SIGNING_OUT a waiting dialog is shown, and SIGNED_OUT navigates back.
 */
package com.syrerex.companion.app.ui.weberid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.ui.tryOpenUri
import com.syrerex.common.widgets.OneShotButton
import com.syrerex.common.widgets.OutlineButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.companion.widgets.StatusItemClickable
import com.syrerex.connect.R

/**
 * Asks a user whose account session has expired to sign in again, or to sign out; the account can
 * also be deleted on the web when the feature gives its address.
 */
@Composable
fun WeberIdReAuthenticatePromptScreen(
    model: WeberIdReAuthenticatePromptViewModel = hiltViewModel(),
    onReAuthenticate: () -> Unit,
    backClicked: () -> Unit,
) {
    // Both flows are collected here, and the screen gets lambdas that read the State objects, so
    // the values are read inside the screen when it composes.
    val state = model.state.collectAsState()
    // The value collected from weberIdAccountId is passed on as the delete-account address; a null
    // value hides that link.
    val deleteAccountUrl = model.weberIdAccountId.collectAsState()
    ReAuthenticatePromptScreen(
        state = { state.value },
        deleteAccountUrl = { deleteAccountUrl.value },
        onReAuthenticate = onReAuthenticate,
        onNavigateBack = backClicked,
        onSignOut = { model.signOut("re-authenticate prompt") },
    )
}

/**
 * Stateless apart from the confirm-dialog flag and the re-authenticate click flag, so the view
 * model's state and actions come in only through the parameters.
 */
@Composable
private fun ReAuthenticatePromptScreen(
    state: () -> ReAuthPromptViewState,
    deleteAccountUrl: () -> String?,
    onReAuthenticate: () -> Unit,
    onNavigateBack: () -> Unit,
    onSignOut: () -> Unit,
) {
    // Kept by remember, so the confirmation dialog stays open across recompositions until it is
    // dismissed or confirmed.
    var isSignOutConfirmShown by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(R.string.weber_account),
                onBack = onNavigateBack
            )
        }) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Any state other than SIGNING_OUT or SIGNED_OUT adds nothing here, and the rest of
            // the content is still drawn in every state.
            when (state()) {
                ReAuthPromptViewState.SIGNING_OUT -> {
                    WaitingForSignOutCompleteDialog()
                }

                ReAuthPromptViewState.SIGNED_OUT -> {
                    // Keyed on Unit, so onNavigateBack runs once while this branch stays composed,
                    // not again on each recomposition.
                    LaunchedEffect(Unit) {
                        onNavigateBack()
                    }
                }

                else -> {}
            }

            Text(
                text = stringResource(R.string.weber_account_expired_description),
                modifier = Modifier
                    .statusItem(),
                style = AppTheme.typography.body
            )

            // Set to true before onReAuthenticate runs and handed to OneShotButton as
            // clickedState; remember keeps it true across recompositions.
            val isReAuthenticateClicked = remember { mutableStateOf(false) }

            OneShotButton(
                text = stringResource(R.string.weber_account_re_authenticate_text),
                onClick = {
                    isReAuthenticateClicked.value = true
                    onReAuthenticate()
                },
                modifier = Modifier
                    .statusItem()
                    .semantics {
                        // Exposes the test tag as a resource id so view-based UI tools can find
                        // this button.
                        testTagsAsResourceId = true
                        testTag = "btn-reAuthenticate"
                    },
                clickedState = isReAuthenticateClicked,
            )

            // The link is composed only for a non-null address; tryOpenUri opens it through the
            // current LocalUriHandler.
            deleteAccountUrl()?.let { url ->
                val uriHandler = LocalUriHandler.current
                StatusItemClickable(
                    nameRes = R.string.weber_account_delete_account,
                    onClick = { uriHandler.tryOpenUri(url) },
                    modifier = Modifier.statusItem().testTag("btn-deleteAccount"),
                )
            }

            // This button only opens the confirmation dialog; it does not sign out.
            OutlineButton(
                text = stringResource(R.string.weber_account_sign_out),
                onClick = { isSignOutConfirmShown = true },
                modifier = Modifier
                    .statusItem()
                    .semantics {
                        testTagsAsResourceId = true
                        testTag = "btn-signOut"
                    },
            )

            // Confirming closes the dialog first and then calls onSignOut, which passes the label
            // "re-authenticate prompt" to the view model's signOut.
            if (isSignOutConfirmShown) {
                SignOutDialog(
                    onDismiss = { isSignOutConfirmShown = false },
                    onSignOut = {
                        isSignOutConfirmShown = false
                        onSignOut()
                    }
                )
            }
        }
    }
}
