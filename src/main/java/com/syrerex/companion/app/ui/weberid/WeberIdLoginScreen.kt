/*
 * Shows an account login form built with Compose. The public entry point collects three flows from
 * a Hilt-injected view model: the login state, an optional title/message error pair and an
 * optional forgot-password URL. It passes them, plus lambdas that call the model's login and
 * clearError, to a private screen. That screen keeps the typed email and password in local state
 * and enables submit only for a valid email with a non-empty password. It shares one loading flag
 * with the button, which is released when the state returns to DEFAULT or the alert is closed.
 */
package com.syrerex.companion.app.ui.weberid

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.tryOpenUri
import com.syrerex.common.widgets.OneShotButton
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.companion.widgets.FieldType
import com.syrerex.companion.widgets.FormField
import com.syrerex.connect.R
import com.syrerex.util.isValidEmail

@Composable
fun WeberIdLoginScreen(
    model: WeberIdLoginViewModel = hiltViewModel(),
    loggedIn: () -> Unit,
    backClicked: () -> Unit
) {
    // Starting from DEFAULT means the form renders as idle before the model's first emission.
    val state by model.loginState.collectAsState(initial = LoginViewState.DEFAULT)
    val alert by model.errorMessage.collectAsState()
    // Stays null until the model emits a value, and null hides the forgot-password link.
    val forgotPasswordUrl by model.configValue.collectAsState(initial = null)
    LoginScreen(
        state,
        forgotPasswordUrl,
        alert,
        { model.clearError() },
        { username, password -> model.login(username, password) },
        loggedIn,
        backClicked
    )
}

@Composable
private fun LoginScreen(
    state: LoginViewState,
    forgotPasswordUrl: String?,
    alert: Pair<String, String>?,
    onResetError: () -> Unit,
    onSubmit: (String, String) -> Unit,
    loggedIn: () -> Unit,
    backClicked: () -> Unit
) {
    val uriHandler = LocalUriHandler.current
    val dimensions = CommonTheme.dimensions
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    val isCtaEnabled: Boolean = username.isValidEmail() && password.isNotEmpty()

    // remember evaluates the initial value only on first composition, so later state changes never
    // reset this flag by themselves. Only the effect below or the alert callbacks clear it, and
    // the same object is handed to OneShotButton as its clickedState.
    val isPrimaryButtonLoading = remember { mutableStateOf(state == LoginViewState.SENDING) }

    // Keyed on state, so the effect reruns only when the value changes. Two consecutive SUCCESS
    // emissions call loggedIn once, and SENDING leaves the loading flag untouched.
    LaunchedEffect(state) {
        when (state) {
            LoginViewState.SUCCESS -> loggedIn()
            LoginViewState.DEFAULT -> isPrimaryButtonLoading.value = false
            else -> Unit
        }
    }

    // Confirm and dismiss both clear the model's error and release the loading flag. Without the
    // reset, the button would stay in its clicked state after a failed attempt and the user could
    // not retry.
    alert?.let {
        WeberAlertDialog(
            confirmText = stringResource(id = R.string.ok_button_text),
            title = it.first,
            message = it.second,
            onConfirm = {
                onResetError()
                isPrimaryButtonLoading.value = false
            },
            onDismiss = {
                onResetError()
                isPrimaryButtonLoading.value = false
            },
        )
    }

    Scaffold(topBar = {
        AppBar(title = stringResource(id = R.string.weber_account_login), onBack = backClicked)
    }) {
        // Scaffold content padding is applied before the theme spacing, so the app bar inset is
        // kept and the margin is added inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .padding(dimensions.spacingM)
        ) {
            // Weight 1 gives this inner column all remaining height, which pushes the login button
            // to the bottom of the screen.
            Column(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                Text(
                    text = stringResource(id = R.string.weber_account_your_information),
                    style = AppTheme.typography.sectionHeader.merge(TextStyle(fontSize = 18.sp))
                )
                Spacer(modifier = Modifier.height(dimensions.spacingXXL))
                FormField(
                    label = stringResource(id = R.string.weber_account_email_prompt_label),
                    value = username,
                    type = FieldType.EMAIL,
                    onValueChange = {
                        username = it
                    })
                Spacer(modifier = Modifier.height(dimensions.spacingXXL))
                FormField(
                    label = stringResource(id = R.string.weber_account_password_prompt_label),
                    value = password,
                    type = FieldType.PASSWORD,
                    onValueChange = {
                        password = it
                    })
                Spacer(modifier = Modifier.height(dimensions.spacingXXL))
                // The link appears only when a URL has arrived, and tapping it goes through
                // tryOpenUri rather than calling the URI handler directly.
                forgotPasswordUrl?.let { uri ->
                    Text(
                        text = stringResource(id = R.string.forgot_password),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .clickable { uriHandler.tryOpenUri(uri) },
                        color = AppTheme.colors.link,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // The click passes the username and password values current at the time of the tap to
            // onSubmit.
            OneShotButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.weber_account_login_text),
                enabled = isCtaEnabled,
                clickedState = isPrimaryButtonLoading,
                onClick = {
                onSubmit(username, password)
                },
            )

        }
    }

}
