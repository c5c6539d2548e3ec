/*
 * Renders a sign-up screen that collects an email address, checks it locally and hands it to a
 * view model for registration, then shows a confirmation once registration succeeds. The stateful
 * EmailCaptureScreen reads the view model's state and two nullable flows, and passes them to a
 * stateless overload. That overload chooses between the entry form and the done view based on
 * EmailRegistrationState. The form keeps the typed text in remembered local state, works out
 * validity with isValidEmail on every recomposition, and enables SignupButton only for a valid
 * address. A FAILED state adds a dialog whose dismissal writes UNKNOWN back through updateState,
 * which returns the user to the form.
 */
package com.zensaro.companion.app.ui.registration

import android.util.Patterns

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel

import com.zensaro.common.theme.AccentColor
import com.zensaro.common.theme.AppBarContentColor
import com.zensaro.common.theme.JuneCommonDimensions
import com.zensaro.companion.app.ui.helpers.UrlHandler
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.AlertDialogTopPadding
import com.zensaro.companion.widgets.AppBars
import com.syrerex.connect.R

/**
 * Connects the view model to the stateless screen. updateState writes straight into
 * viewModel.state, so the dialog's reset to UNKNOWN changes the view model's own state.
 */
@Composable
fun EmailCaptureScreen(
    viewModel: EmailCaptureViewModel = hiltViewModel(),
    backClicked: () -> Unit,
) {
    val state by viewModel.state.collectAsState()
    // languageFlow supplies the privacy link target and countryFlow its visible text. Both start
    // as null, so the privacy message stays hidden until both flows have emitted a non-null value.
    val privacyUrl by viewModel.languageFlow.collectAsState(null)
    val privacyDesc by viewModel.countryFlow.collectAsState(null)

    EmailCaptureScreen(
        state = state,
        updateState = { viewModel.state.value = it },
        registerEmail = { viewModel.registerEmail(it) },
        privacyPolicyDescription = privacyDesc,
        privacyPolicyUrl = privacyUrl,
        backClicked = backClicked
    )
}

/**
 * Stateless version that gets all of its data and callbacks as parameters, which lets the preview
 * at the bottom drive it with fixed values.
 */
@Composable
fun EmailCaptureScreen(
    state: EmailRegistrationState,
    updateState: (EmailRegistrationState) -> Unit,
    registerEmail: (String) -> Unit,
    privacyPolicyDescription: String?,
    privacyPolicyUrl: String?,
    backClicked: () -> Unit
) {
    Surface {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
        ) {
            item {
                // One screen-high item, so the weighted spacers below have room to push content down
                val modifier = Modifier
                    .fillMaxWidth()
                    .height((LocalConfiguration.current.screenHeightDp).dp)
                Column(
                    modifier = modifier
                ) {
                    when (state) {
                        // These three states share one branch, so EnterEmail stays in composition
                        // while the state moves between them. Its remembered text therefore
                        // survives sending and failure.
                        EmailRegistrationState.UNKNOWN,
                        EmailRegistrationState.SENDING,
                        EmailRegistrationState.FAILED -> {
                            EnterEmail(
                                state = state,
                                registerEmail = registerEmail,
                                privacyPolicyDescription = privacyPolicyDescription,
                                privacyPolicyUrl = privacyPolicyUrl
                            )
                        }

                        // SUCCESS replaces the form entirely. The Done button reuses backClicked,
                        // the same action as the app bar's back arrow.
                        EmailRegistrationState.SUCCESS -> {
                            Done(backClicked)
                        }
                    }
                }
            }
        }

        // Declared after the list inside the Surface, so it is drawn over the top of the banner.
        // The transparent background lets the banner show through.
        AppBars(
            title = "",
            backgroundColor = Color.Transparent,
            contentColor = AppBarContentColor,
            navigationAction = backClicked
        )

        // The dialog overlays the still-visible form and stays until updateState moves the state
        // away from FAILED.
        if (state == EmailRegistrationState.FAILED) {
            FailedSubmissionDialog(updateState = updateState)
        }
    }
}

@Composable
private fun EnterEmail(
    state: EmailRegistrationState,
    registerEmail: (String) -> Unit,
    privacyPolicyDescription: String?,
    privacyPolicyUrl: String?,
) {
    // The address lives only here until the sign-up button is pressed. The view model never sees
    // partial input.
    var text by remember { mutableStateOf("") }
    val isValid = text.isValidEmail()

    val focusRequester = remember { FocusRequester() }
    Banner()
    Column(
        modifier = Modifier
            .padding(32.dp, JuneCommonDimensions.xl)
    ) {
        Text(
            stringResource(id = R.string.email_capture_title),
            style = AppTheme.typography.title,
        )
        Text(
            stringResource(id = R.string.email_capture_subtitle), style = AppTheme.typography.p0.copy(
                fontWeight = FontWeight.Bold
            )
        )

        EmailTextField(
            text,
            {
                text = it
            },
            isValid,
            Modifier
                .padding(vertical = JuneCommonDimensions.xl)
                .focusRequester(focusRequester)
        )

        // The error shows only after something has been typed, so an empty field is invalid but
        // not flagged. This matches the isError condition in EmailTextField.
        if (!isValid && text.isNotEmpty()) {
            Text(
                stringResource(id = R.string.email_invalid_message),
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterHorizontally),
                style = AppTheme.typography.p1,
                color = AppTheme.colors.statusFailed
            )
        }

        Spacer(Modifier.size(JuneCommonDimensions.xl))

        // Both the description and the URL must be present. If either flow has not yet emitted, or
        // has emitted null, the message is omitted.
        if (privacyPolicyDescription != null && privacyPolicyUrl != null) {
            PrivacyPolicyMessage(privacyPolicyDescription, privacyPolicyUrl)
        }

        // Takes all the leftover height of the screen-high column, pushing the sign-up button to
        // the bottom.
        Spacer(modifier = Modifier.weight(1f))

        SignupButton(
            text = text,
            enabled = isValid,
            sending = state == EmailRegistrationState.SENDING,
            registerEmail = registerEmail,
        )
    }
}

@Composable
fun EmailTextField(
    text: String,
    onTextChanged: (String) -> Unit,
    isValid: Boolean,
    modifier: Modifier = Modifier
) {
    // Can be null when no software keyboard controller is available, so hiding it uses a safe
    // call.
    val keyboardController = LocalSoftwareKeyboardController.current
    OutlinedTextField(
        value = text,
        modifier = modifier.fillMaxWidth(),
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            onDone = {
                keyboardController?.hide()
            },
        ),
        onValueChange = onTextChanged,
        placeholder = { Text(stringResource(id = R.string.enter_email_message)) },
        isError = !isValid && text.isNotEmpty(),
        textStyle = MaterialTheme.typography.body1,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            backgroundColor = MaterialTheme.colors.surface,
            cursorColor = AccentColor,
            focusedBorderColor = AccentColor,
            focusedLabelColor = AccentColor
        )
    )
}

@Composable
private fun Done(onBackClicked: () -> Unit) {
    // Shows the same banner as the form, so the layout keeps its top image after success.
    Banner()
    Column(
        modifier = Modifier
            .padding(32.dp, JuneCommonDimensions.xl)
    ) {
        Text(
            text = stringResource(id = R.string.email_capture_done_message),
            style = AppTheme.typography.title,
        )

        // Fills the remaining height so the Done button sits at the bottom of the screen.
        Spacer(
            modifier = Modifier.weight(1f)
        )
        Button(
            onBackClicked,
            Modifier.fillMaxWidth().height(50.dp),
            shape = AppTheme.shapes.button,
            content = {
                Text(stringResource(id = R.string.done))
            },
        )
    }
}

@Composable
private fun FailedSubmissionDialog(updateState: (EmailRegistrationState) -> Unit) {
    // Used as the dialog's dismiss request, such as back press or tapping outside. The OK button
    // below performs the same reset to UNKNOWN.
    val closeDialog = {
        updateState(EmailRegistrationState.UNKNOWN)
    }
    Dialog(closeDialog) {
        Surface(
            shape = RoundedCornerShape(10.dp)
        ) {
            Column(
                modifier = Modifier.padding(
                    start = JuneCommonDimensions.xl,
                    top = AlertDialogTopPadding,
                    end = JuneCommonDimensions.xl,
                    bottom = JuneCommonDimensions.xl
                ),
                verticalArrangement = Arrangement.spacedBy(JuneCommonDimensions.xl, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(stringResource(id = R.string.email_capture_error_message))
                TextButton(
                    onClick = { updateState(EmailRegistrationState.UNKNOWN) }
                ) {
                    Text(stringResource(id = R.string.ok))
                }
            }
        }
    }
}

// region utility methods

@Composable
private fun Banner() {
    // A null content description marks the banner as decorative for accessibility services.
    Image(
        painter = painterResource(id = R.drawable.email_capture_banner),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth
    )
}

@Composable
fun PrivacyPolicyMessage(
    privacyPolicyDescription: String,
    privacyPolicyUrl: String
) {
    val uriHandler = LocalUriHandler.current
    // The description is appended as one plain span with no link annotation. The whole text acts
    // as the link.
    val policyMessage = buildAnnotatedString {
        append(privacyPolicyDescription)
    }
    val privacyPolicyStyle = AppTheme.typography.hyperlink.copy(color = AppTheme.colors.progress)
    ClickableText(
        modifier = Modifier.alpha(ContentAlpha.medium),
        style = privacyPolicyStyle,
        text = policyMessage,
    ) {
        // The tapped character offset is ignored, so a tap anywhere on the text opens
        // privacyPolicyUrl.
        UrlHandler.loadUrl(uriHandler, privacyPolicyUrl)
    }
}

@Composable
fun SignupButton(text: String, enabled: Boolean, sending: Boolean, registerEmail: (String) -> Unit) {
    Button(
        onClick = {
            if (!sending) {
                registerEmail(text.trim())
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
        enabled = enabled && text.isNotEmpty(),
        shape = AppTheme.shapes.button,
    ) {
        // While sending, a white spinner replaces the label. Clicks still reach onClick but are
        // dropped by the guard above.
        if (sending) {
            CircularProgressIndicator(
                modifier = Modifier.size(25.dp),
                color = Color.White,
            )
        } else {
            Text(stringResource(id = R.string.sign_up))
        }
    }
}
// endregion

@Composable
@Preview
fun EmailCaptureScreenPreview() {
    // Preview of the UNKNOWN form with null privacy values, so it shows the entry form without the
    // privacy message.
    AppTheme {
        EmailCaptureScreen(
            state = EmailRegistrationState.UNKNOWN,
            updateState = {},
            registerEmail = {},
            privacyPolicyDescription = null,
            privacyPolicyUrl = null,
            backClicked = {}
        )
    }
}

/**
 * Blank input such as "" or "   " short-circuits to false before the pattern runs. Otherwise the
 * whole string must match Patterns.EMAIL_ADDRESS, so any leading or trailing space fails.
 */
fun String.isValidEmail(): Boolean =
    !isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
