/*
 * Builds the email-capture registration screen: a stateful overload reads the view model's flows
 * and hands plain values and callbacks to a stateless overload. The stateless overload keeps the
 * typed email in local state and switches on the registration state: SUCCESS shows a done message
 * with an OK button, SENDING marks the sign-up button as clicked, and FAILED adds an error dialog
 * on top of the form. Submitting passes the trimmed email to the view model. Closing the dialog
 * writes UNKNOWN back into the view model's state, which returns the screen to the editable form.
 */
package com.syrerex.companion.app.ui.registration

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.theme.AccentColor
import com.syrerex.common.theme.AppBarContentColor
import com.syrerex.common.theme.JuneCommonDimensions
import com.syrerex.common.widgets.alerts.AlertDialogTopPadding
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.OneShotButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.util.isValidEmail

@Composable
private fun FailedSubmissionDialog(updateState: (EmailRegistrationState) -> Unit) {
    // Dismissing the dialog and pressing OK both reset the state to UNKNOWN, and this dialog is
    // composed only while the state is FAILED, so either action removes it. The typed email
    // survives because it lives in the parent's remembered state.
    Dialog(onDismissRequest = { updateState(EmailRegistrationState.UNKNOWN) }) {
        Surface(shape = RoundedCornerShape(10.dp)) {
            Column(
                modifier = Modifier
                    .padding(
                        start = JuneCommonDimensions.defaultSpacing,
                        top = AlertDialogTopPadding,
                        end = JuneCommonDimensions.defaultSpacing,
                        bottom = JuneCommonDimensions.defaultSpacing
                    ),
                verticalArrangement = Arrangement.spacedBy(
                    JuneCommonDimensions.defaultSpacing,
                    Alignment.CenterVertically
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = stringResource(R.string.email_capture_error_message))
                TextButton(onClick = { updateState(EmailRegistrationState.UNKNOWN) }) {
                    Text(text = stringResource(android.R.string.ok))
                }
            }
        }
    }
}

/**
 * Only the submitted value is trimmed. Validation runs on the raw field text, so surrounding
 * spaces affect the valid flag but never reach registerEmail.
 */
private fun submitTrimmedEmail(registerEmail: (String) -> Unit, email: String) {
    registerEmail(email.trim())
}

@Composable
private fun SignupButton(
    email: String,
    isValid: Boolean,
    isSending: Boolean,
    registerEmail: (String) -> Unit
) {
    // Keying remember on isSending throws away the old state and seeds a new one whenever sending
    // starts or stops. For example, after SENDING (true) changes to FAILED (false), a fresh state
    // starts at false, so the clicked flag passed to OneShotButton is cleared for a retry.
    val isClicked = remember(isSending) { mutableStateOf(isSending) }
    val text = stringResource(R.string.sign_up)

    OneShotButton(
        text = text,
        onClick = { submitTrimmedEmail(registerEmail, email) },
        enabled = isValid && email.isNotEmpty(),
        clickedState = isClicked
    )
}

@Composable
private fun Banner() {
    // The banner is decorative, so it has no content description, and it scales to fit the full
    // width.
    Image(
        painter = painterResource(R.drawable.email_capture_banner),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.Fit
    )
}

@Composable
fun EmailCaptureScreen(
    model: EmailCaptureViewModel = hiltViewModel(),
    onBackClicked: () -> Unit
) {
    // The registration state is read directly and written back through its value in updateState,
    // so this screen and the view model share a single source of truth for it.
    val state by model.registrationState.collectAsState()
    // Both privacy values start as null, so the privacy message stays hidden until both flows have
    // emitted non-null values.
    val privacyPolicyLink by model.privacyPolicyUrl.collectAsState(initial = null)
    val privacyPolicyText by model.marketingOptInDescription.collectAsState(initial = null)

    // The view model's registerEmail is passed by reference, so the stateless overload never
    // touches the view model itself.
    EmailCaptureScreen(
        state = state,
        updateState = { model.registrationState.value = it },
        registerEmail = model::registerEmail,
        privacyText = privacyPolicyText,
        privacyLink = privacyPolicyLink,
        onBackClicked = onBackClicked
    )
}

@Composable
fun EmailCaptureScreen(
    state: EmailRegistrationState,
    updateState: (EmailRegistrationState) -> Unit,
    registerEmail: (String) -> Unit,
    privacyText: String?,
    privacyLink: String?,
    onBackClicked: () -> Unit
) {
    // The email lives in plain remember, so it survives recomposition but not recreation of the
    // activity.
    val emailState = remember { mutableStateOf("") }
    val email = emailState.value
    val isValid = email.isValidEmail()
    // This one flag switches both the upper content and the bottom button, keeping the message and
    // its OK action in step.
    val isSuccess = state == EmailRegistrationState.SUCCESS

    Surface(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .navigationBarsPadding()
            ) {
                // The banner scrolls together with the form, because it sits inside the scrolling
                // column.
                Banner()
                Column(
                    modifier = Modifier.padding(
                        horizontal = JuneCommonDimensions.horizontalPadding,
                        vertical = JuneCommonDimensions.defaultSpacing
                    )
                ) {
                    if (isSuccess) {
                        Text(
                            text = stringResource(R.string.email_capture_done_message),
                            style = AppTheme.typography.headlineMedium
                        )
                    } else {
                        EnterEmailContent(
                            email = email,
                            updateEmail = { emailState.value = it },
                            isValid = isValid,
                            privacyText = privacyText,
                            privacyLink = privacyLink
                        )
                    }
                }
                // Pushes the action button to the bottom of the screen
                Spacer(Modifier.weight(1f))
                Box(
                    modifier = Modifier.padding(
                        horizontal = JuneCommonDimensions.horizontalPadding,
                        vertical = JuneCommonDimensions.defaultSpacing
                    )
                ) {
                    if (isSuccess) {
                        // After success, OK runs the same callback as the app bar's back action.
                        PrimaryButton(
                            onClick = onBackClicked,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(text = stringResource(android.R.string.ok))
                        }
                    } else {
                        // Only the SENDING state counts as sending. SUCCESS replaces this button
                        // entirely, and FAILED or UNKNOWN leave it unclicked.
                        SignupButton(
                            email = email,
                            isValid = isValid,
                            isSending = state == EmailRegistrationState.SENDING,
                            registerEmail = registerEmail
                        )
                    }
                }
            }

            // The app bar is declared after the column inside the same Box, so it is drawn on top
            // of the banner. It has a transparent background and an empty title.
            AppBar(
                title = "",
                backgroundColor = Color.Transparent,
                contentColor = AppBarContentColor,
                onBack = onBackClicked
            )

            // The failure dialog is tied directly to the FAILED state rather than to a separate
            // flag, so it closes as soon as updateState writes any other value.
            if (state == EmailRegistrationState.FAILED) {
                FailedSubmissionDialog(updateState = updateState)
            }
        }
    }
}

@Composable
private fun EmailTextField(
    value: String,
    onValueChange: (String) -> Unit,
    isValid: Boolean,
    modifier: Modifier = Modifier
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Only the focused border, label and cursor take the accent colour, and the container matches
    // the surface in both focus states.
    val colors = OutlinedTextFieldDefaults.colors(
        focusedContainerColor = MaterialTheme.colorScheme.surface,
        unfocusedContainerColor = MaterialTheme.colorScheme.surface,
        cursorColor = AccentColor,
        focusedBorderColor = AccentColor,
        focusedLabelColor = AccentColor
    )
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        textStyle = MaterialTheme.typography.bodyLarge,
        placeholder = { Text(text = "Email") },
        isError = !isValid && value.isNotEmpty(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { hideKeyboardOnAction(keyboardController) }),
        singleLine = true,
        colors = colors
    )
}

/**
 * The safe call is needed because the local keyboard controller can be null, and in that case
 * nothing happens.
 */
private fun hideKeyboardOnAction(keyboard: SoftwareKeyboardController?) {
    keyboard?.hide()
}

@Composable
private fun EnterEmailContent(
    email: String,
    updateEmail: (String) -> Unit,
    isValid: Boolean,
    privacyText: String?,
    privacyLink: String?
) {
    // The requester is remembered so the same instance stays attached to the text field across
    // recompositions.
    val focusRequester = remember { FocusRequester() }

    Text(text = stringResource(R.string.email_capture_title), style = AppTheme.typography.headlineMedium)

    Text(
        text = stringResource(R.string.email_capture_subtitle),
        style = AppTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Normal)
    )

    EmailTextField(
        value = email,
        onValueChange = updateEmail,
        isValid = isValid,
        modifier = Modifier
            .padding(vertical = JuneCommonDimensions.defaultSpacing)
            .focusRequester(focusRequester),
    )

    // This uses the same condition as the field's isError, so the message and the red outline
    // always appear together.
    if (!isValid && email.isNotEmpty()) {
        Text(
            text = stringResource(R.string.email_invalid_message),
            modifier = Modifier.wrapContentWidth(Alignment.End),
            color = AppTheme.colors.error,
            style = AppTheme.typography.bodySmall
        )
    }

    // The spacer and the privacy message are added only when both the text and the link are
    // present, so a half-loaded pair shows nothing.
    if (privacyText != null && privacyLink != null) {
        Spacer(Modifier.height(JuneCommonDimensions.defaultSpacing))
        PrivacyPolicyMessage(
            privacyPolicyDescription = privacyText,
            privacyPolicyUrl = privacyLink,
            testTagValue = "txt-emailCapturePrivacyPolicy"
        )
    }
}
