/*
 * Shows the account details screen. It collects view state, names, email and a delete-account URL
 * from a Hilt-provided view model and wraps each in a getter lambda. The getters go to a private
 * scaffold, which a public wrapper also exposes for callers outside this file. The scaffold picks
 * its body from the view state: a message, a waiting widget, the details, a sign-out dialog or
 * leaving the screen. The details view lists the values and an optional delete link, and it only
 * calls the view model's signOut after the user confirms in a dialog.
 */
package com.syrerex.companion.app.ui.weberid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.ui.tryOpenUri
import com.syrerex.common.widgets.WaitingForDataWidget
import com.syrerex.common.widgets.OutlineButton
import com.syrerex.companion.widgets.AppBar
import com.syrerex.companion.widgets.StatusItem
import com.syrerex.companion.widgets.StatusItemClickable
import com.syrerex.connect.R

@Composable
fun WeberIdAccountDetailsScreen(
    backClicked: () -> Unit,
    model: WeberIdAccountDetailsViewModel = hiltViewModel(),
) {
    // These State objects are read only inside the getter lambdas below, so each read happens in
    // whichever composable calls the getter rather than here.
    val viewState = model.viewState.collectAsState()
    val firstName = model.firstName.collectAsState()
    val lastName = model.lastName.collectAsState()
    val email = model.email.collectAsState()
    val accountDeleteUrl = model.configUrl.collectAsState()

    // orEmpty turns a null name or email into an empty string, so the details view gets a String.
    // The delete URL stays nullable because null hides the delete item.
    val getFirstName = { firstName.value.orEmpty() }
    val getLastName = { lastName.value.orEmpty() }
    val getEmail = { email.value.orEmpty() }
    val getViewState = { viewState.value }
    val getAccountDeleteUrl = { accountDeleteUrl.value }
    val onSignOut = { model.signOut() }

    AccountDetailsScaffold(
        backClicked,
        getViewState,
        getFirstName,
        getLastName,
        getEmail,
        getAccountDeleteUrl,
        onSignOut,
    )
}

@Composable
private fun AccountDetailsScaffold(
    onBackClicked: () -> Unit,
    getViewState: () -> AccountDetailsViewState,
    getFirstName: () -> String,
    getLastName: () -> String,
    getEmail: () -> String,
    getAccountDeleteUrl: () -> String?,
    onSignOut: () -> Unit,
) {
    // The content lambda's padding values go into the column so the body sits below the top bar.
    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(id = R.string.weber_account),
                onBack = { onBackClicked() },
            )
        },
    ) {
        // rememberScrollState keeps the scroll position across recompositions.
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
        ) {
            // Reading the view state here makes this column recompose and switch branches whenever
            // the collected state changes.
            when (getViewState()) {
                AccountDetailsViewState.LOGIN_REQUIRED -> {
                    Text("Login required", modifier = Modifier.statusItem())
                }
                AccountDetailsViewState.LOADING -> {
                    WaitingForAccountDetails()
                }
                AccountDetailsViewState.LOADING_COMPLETE -> {
                    AccountDetailsView(
                        getFirstName,
                        getLastName,
                        getEmail,
                        getAccountDeleteUrl,
                        onSignOut,
                    )
                }

                AccountDetailsViewState.SIGNING_OUT -> {
                    WaitingForSignOutCompleteDialog()
                }

                AccountDetailsViewState.EXITING -> {
                    // Leave the screen once the view state says so.
                    LaunchedEffect(Unit) {
                        // Keyed on Unit, the effect runs once each time the EXITING branch enters
                        // composition, not on every recomposition. Leaving and re-entering that
                        // branch would call onBackClicked again.
                        onBackClicked()
                    }
                }
            }

        }
    }
}

// Lets previews in other files show the private scaffold.
@Composable
fun ShowAccountDetailsScaffold(
    onBackClicked: () -> Unit,
    getViewState: () -> AccountDetailsViewState,
    getFirstName: () -> String,
    getLastName: () -> String,
    getEmail: () -> String,
    getAccountDeleteUrl: () -> String?,
    onSignOut: () -> Unit,
) {
    // Passes every argument through unchanged.
    AccountDetailsScaffold(
        onBackClicked,
        getViewState,
        getFirstName,
        getLastName,
        getEmail,
        getAccountDeleteUrl,
        onSignOut,
    )
}

@Composable
private fun AccountDetailsView(
    getFirstName: () -> String,
    getLastName: () -> String,
    getEmail: () -> String,
    getAccountDeleteUrl: () -> String?,
    onSignOut: () -> Unit,
) {
    // remember keeps the flag across recompositions. It resets to false if this view leaves
    // composition, for example when the view state moves away from LOADING_COMPLETE.
    var showSignOutConfirmDialog by remember { mutableStateOf(false) }
    // The handler is read during composition because a CompositionLocal cannot be read inside the
    // onClick callback.
    val uriHandler = LocalUriHandler.current

    val firstName = getFirstName()
    StatusItem(
        nameRes = R.string.weber_account_first_name,
        subtext = firstName,
        modifier = Modifier.statusItem(),
        nameTestTag = "txt-firstName",
        subtextTestTag = "txt-firstNameValue",
    )

    val lastName = getLastName()
    StatusItem(
        nameRes = R.string.weber_account_last_name,
        subtext = lastName,
        modifier = Modifier.statusItem(),
        nameTestTag = "txt-lastName",
        subtextTestTag = "txt-lastNameValue",
    )

    val email = getEmail()
    StatusItem(
        nameRes = R.string.weber_account_email,
        subtext = email,
        modifier = Modifier.statusItem(),
        nameTestTag = "txt-email",
        subtextTestTag = "txt-emailValue",
    )

    val accountDeleteUrl = getAccountDeleteUrl()
    // With a null URL no delete item is shown. The local val lets the non-null URL be captured in
    // the click lambda.
    if (accountDeleteUrl != null) {
        StatusItemClickable(
            nameRes = R.string.weber_account_delete_account,
            onClick = { uriHandler.tryOpenUri(accountDeleteUrl) },
            modifier = Modifier.statusItem().testTag("btn-deleteAccount"),
        )
    }

    // The button only opens the confirmation dialog. onSignOut is reached only through the dialog.
    OutlineButton(
        text = stringResource(id = R.string.weber_account_sign_out),
        onClick = { showSignOutConfirmDialog = true },
        modifier = Modifier
            .statusItem()
            .semantics {
                // Lets UI Automator find the button by the tag "btn-signOut" as a resource id.
                testTagsAsResourceId = true
                testTag = "btn-signOut"
            },
    )

    // Both dialog callbacks clear the flag, so the dialog closes whether the user dismisses or
    // confirms. On confirm, the flag is cleared before onSignOut runs.
    if (showSignOutConfirmDialog) {
        SignOutDialog(
            onDismiss = { showSignOutConfirmDialog = false },
            onSignOut = {
                showSignOutConfirmDialog = false
                onSignOut()
            },
        )
    }
}

@Composable
private fun WaitingForAccountDetails() {
    Spacer(
        modifier = Modifier
            .width(60.dp)
            .fillMaxHeight(),
    )
    // The arguments are positional: after the null first argument come the modifier, a horizontal
    // centring alignment and Arrangement.Center.
    WaitingForDataWidget(
        null,
        Modifier.statusItem(),
        Alignment.CenterHorizontally,
        Arrangement.Center,
    )
}
