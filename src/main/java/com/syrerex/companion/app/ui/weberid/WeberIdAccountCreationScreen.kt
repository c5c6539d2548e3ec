/*
 * Builds the Compose screen where a user enters a name, email and password to create an account,
 * checks the input locally and passes it to a view model. The public screen collects the view
 * model's flows and hands their current values, plus callbacks, to a private content composable
 * that keeps each field in its own remembered state. Every edit re-validates the changed field
 * into a shared error map, but errors stay hidden until a failed submit turns validation on. A
 * derived state combines the fields, the errors and an in-flight flag to enable the submit button,
 * and the view model's state then either completes the flow or, back at DEFAULT, re-enables
 * submitting.
 */
package com.syrerex.companion.app.ui.weberid

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.common.widgets.OneShotButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.companion.widgets.FieldType
import com.syrerex.companion.widgets.FormField
import com.syrerex.companion.widgets.NewsletterCheckBox
import com.syrerex.companion.widgets.StatusItemClickable
import com.syrerex.connect.R
import com.syrerex.util.allValuesNull
import com.syrerex.util.isStrongPassword
import com.syrerex.util.isValidEmail
import com.syrerex.weberid.EntrySource

// --- Composable state access ---

/* Reads and writes the first name value. */
private var MutableState<String>.firstName: String
    get() = this.value
    set(value) {
        // Each accessor in this group only reads or writes the receiver's value, so its name does
        // not tie it to one particular state; any MutableState of the matching type can use any of
        // them.
        this.value = value
    }

/* Reads and writes the last name value. */
private var MutableState<String>.lastName: String
    get() = this.value
    set(value) {
        this.value = value
    }

/* Reads and writes the email value. */
private var MutableState<String>.email: String
    get() = this.value
    set(value) {
        this.value = value
    }

/* Reads and writes the password value. */
private var MutableState<String>.password: String
    get() = this.value
    set(value) {
        this.value = value
    }

/* Reads and writes the password duplicate value. */
private var MutableState<String>.passwordDuplicate: String
    get() = this.value
    set(value) {
        this.value = value
    }

/* Reads and writes the privacy acceptance value. */
private var MutableState<Boolean>.privacyAccepted: Boolean
    get() = this.value
    set(value) {
        this.value = value
    }

/* Reads and writes the field error map. */
private var MutableState<Map<String, String?>>.fieldErrors: Map<String, String?>
    get() = this.value
    set(value) {
        // Assigning a new map, including through +=, which on a read-only Map property builds a
        // new map and assigns it, is what lets Compose observe the change.
        this.value = value
    }

/* Gets or sets validation activity state. */
private var MutableState<Boolean>.isValidationActive: Boolean
    get() = this.value
    set(value) {
        this.value = value
    }

/* Reads the submit enabled value. */
private val State<Boolean>.submitEnabled: Boolean
    get() = this.value

// --- Validation orchestration ---

/**
 * Computes field error messages for account creation form input.
 *
 * @receiver Android context resolving localized validation messages.
 * @param fields Current form field values grouped by field name.
 * @return Map of localized validation messages (or null) keyed by field name.
 */
private fun Context.validateTextFields(
    fields: Map<String, String>
): Map<String, String?> {
    // mapValues keeps every key of the input and gives it either a message or null; any name not
    // matched below maps to null, and only the first matching branch applies to each entry.
    return fields.mapValues { (name, value) ->
        when {
            name == "firstName" && value.isBlank() -> getString(R.string.weber_account_first_name_required)
            name == "lastName" && value.isBlank() -> getString(R.string.weber_account_last_name_required)
            name == "email" && !value.isValidEmail() -> getString(R.string.weber_account_email_required)
            // The blank check comes before the strength check, so "password" to "" yields the
            // required message rather than the requirements message.
            name == "password" && value.isBlank() -> getString(R.string.weber_account_password_required)
            name == "password" && !value.isStrongPassword() -> getString(R.string.weber_account_password_requirements_not_met)
            // Compares against the password in the same map, so callers that validate
            // passwordDuplicate pass the password alongside it; if "password" were absent,
            // fields["password"] would be null and any duplicate would count as a mismatch. For
            // example, {"password" to "abc", "passwordDuplicate" to "abd"} gives the mismatch
            // message for passwordDuplicate.
            name == "passwordDuplicate" && fields["password"] != value -> getString(R.string.weber_account_passwords_do_not_match)
            else -> null
        }
    }
}

/**
 * Determines whether the account creation form is currently submittable.
 *
 * @return True when required fields are populated, no submission is in progress and,
 * once validation is active, no field has an error.
 */
private fun MutableState<Boolean>.isFormSubmittable(
    firstName: MutableState<String>,
    lastName: MutableState<String>,
    email: MutableState<String>,
    password: MutableState<String>,
    passwordDuplicate: MutableState<String>,
    isValidationActive: MutableState<Boolean>,
    fieldErrors: MutableState<Map<String, String?>>,
): Boolean {
    // The receiver is the isSubmitting state, and the isValidationActive accessor just returns its
    // value, so this first term means no submission is in flight; the isValidationActive parameter
    // is checked separately on the last line. The emptiness checks use isNotEmpty, so a
    // whitespace-only name passes here and is only caught by the isBlank checks in
    // validateTextFields on submit. Before the first failed submit, errors are ignored, so the
    // button enables as soon as all five fields hold text.
    return !this.isValidationActive
            && firstName.firstName.isNotEmpty()
            && lastName.lastName.isNotEmpty()
            && email.email.isNotEmpty()
            && password.password.isNotEmpty()
            && passwordDuplicate.passwordDuplicate.isNotEmpty()
            && (!isValidationActive.isValidationActive || fieldErrors.fieldErrors.allValuesNull())
}

// --- Composable UI ---

/**
 * Account creation form driven by the given state and callbacks.
 */
@Composable
private fun WeberAccountCreationScreenContent(
    state: AccountCreationState,
    onAccountCreationComplete: () -> Unit,
    onBackClicked: () -> Unit,
    showNotificationsAndPrivacyScreen: () -> Unit,
    onCreateAccount: (OnCreateAccountParams) -> Unit,
    isPrivacyRequired: Boolean,
    statusMessage: String?,
    alertMessage: Pair<String, String>?,
    onAlertDismissed: () -> Unit) {
    // Used only to resolve the localized messages in validateTextFields.
    val context = LocalContext.current
    // Shared with OneShotButton through clickedState, and cleared here on a failed validation, on
    // alert confirm or dismiss, and when the state returns to DEFAULT.
    val isSubmitting = remember { mutableStateOf(false) }
    val firstName = remember { mutableStateOf("") }
    val lastName = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val passwordDuplicate = remember { mutableStateOf("") }
    // This starts as false and only the checkbox changes it. When
    // privacy is not required, the checkbox is hidden and this initial false is what gets
    // submitted.
    val privacyAccepted = remember { mutableStateOf(false) }
    // Keyed by the same names validateTextFields matches; it starts empty and fills as fields are
    // edited or on submit.
    val fieldErrors = remember { mutableStateOf<Map<String, String?>>(emptyMap()) }
    val isValidationActive = remember { mutableStateOf(false) }
    // derivedStateOf re-runs isFormSubmittable when any state it read changes, so the enabled flag
    // follows each keystroke without being recomputed on unrelated recompositions.
    val submitEnabled = remember {
        derivedStateOf {
            isSubmitting.isFormSubmittable(firstName, lastName, email, password, passwordDuplicate, isValidationActive, fieldErrors)
        }
    }

    // Keyed on state, so the effect runs on first composition and again each time the view model
    // emits a different state; the same value arriving again does not re-run it.
    LaunchedEffect(state) {
        when (state) {
            AccountCreationState.SUCCESS -> {
                onAccountCreationComplete()
            }
            AccountCreationState.DEFAULT -> {
                // Re-enable the submit button once the state is back to default.
                isSubmitting.value = false
            }
            else -> { /* No-op */ }
        }

    }

    // The dialog stays on screen for as long as the caller passes a non-null title and message
    // pair.
    if (alertMessage != null) {
        // Both confirm and dismiss clear the message through onAlertDismissed and reset
        // isSubmitting, so the user can submit again after a failed request.
        WeberAlertDialog(
            title = alertMessage.first, 
            message = alertMessage.second,
            confirmText = stringResource(R.string.ok_button_text),
            onConfirm = {
                onAlertDismissed()
                isSubmitting.value = false
            },
            onDismiss = {
                onAlertDismissed()
                isSubmitting.value = false
            }
        )
    }

    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(R.string.weber_account_create_account),
                onBack = onBackClicked
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(
                    start = AppTheme.dimensions.screenPadding,
                    top = AppTheme.dimensions.spacing,
                    end = AppTheme.dimensions.screenPadding
                )
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = stringResource(R.string.weber_account_your_information),
                style = AppTheme.typography.sectionHeader
            )

            // First name field
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing))
            // Each edit stores the value and merges this field's fresh result into fieldErrors,
            // replacing only the firstName key; the message is kept even while validation is
            // inactive, so it is ready to show once a submit fails.
            FormField(
                label = stringResource(R.string.weber_account_first_name_prompt_label),
                value = firstName.firstName,
                title = stringResource(R.string.weber_account_first_name) + "*",
                type = FieldType.TEXT,
                error = if(isValidationActive.isValidationActive) fieldErrors.fieldErrors["firstName"] else null,
                onValueChange = { newValue ->
                    firstName.firstName = newValue
                    fieldErrors.fieldErrors += context.validateTextFields(mapOf("firstName" to newValue))
                }
            )

            // Last name field
            FormField(
                label = stringResource(R.string.weber_account_last_name_prompt_label),
                value = lastName.lastName,
                title = stringResource(R.string.weber_account_last_name) + "*",
                type = FieldType.TEXT,
                error = if(isValidationActive.isValidationActive) fieldErrors.fieldErrors["lastName"] else null,
                onValueChange = { newValue ->
                    lastName.lastName = newValue
                    fieldErrors.fieldErrors += context.validateTextFields(mapOf("lastName" to newValue))
                }
            )

            // Email field
            FormField(
                label = stringResource(R.string.weber_account_email_prompt_label),
                value = email.email,
                title = stringResource(R.string.weber_account_email) + "*",
                type = FieldType.EMAIL,
                error = if(isValidationActive.isValidationActive) fieldErrors.fieldErrors["email"] else null,
                onValueChange = { newValue ->
                    email.email = newValue
                    fieldErrors.fieldErrors += context.validateTextFields(mapOf("email" to newValue))
                }
            )

            // Password field
            FormField(
                label = stringResource(R.string.weber_account_password_prompt_label),
                value = password.password,
                type = FieldType.PASSWORD,
                error = if(isValidationActive.isValidationActive) fieldErrors.fieldErrors["password"] else null,
                onValueChange = { newValue ->
                    password.password = newValue
                    fieldErrors.fieldErrors += context.validateTextFields(
                        mapOf("password" to newValue, "passwordDuplicate" to passwordDuplicate.passwordDuplicate)
                    )
                }
            )
            Text(
                text = stringResource(R.string.weber_account_password_requirements_prompt_label),
                style = AppTheme.typography.caption,
            )

            // Password duplicate field
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing))
            // Like the password field above, this re-validates both password keys together, since
            // a change to either side can create or clear the mismatch; for example, with password
            // "abc" and duplicate "abc", editing the password to "abd" sets the passwordDuplicate
            // error without this field being touched.
            FormField(
                label = stringResource(R.string.weber_account_reenter_password_prompt_label),
                value = passwordDuplicate.passwordDuplicate,
                type = FieldType.PASSWORD,
                error = if(isValidationActive.isValidationActive) fieldErrors.fieldErrors["passwordDuplicate"] else null,
                onValueChange = { newValue ->
                    passwordDuplicate.passwordDuplicate = newValue
                    fieldErrors.fieldErrors += context.validateTextFields(
                        mapOf("passwordDuplicate" to newValue, "password" to password.password)
                    )
                }
            )

            // The checkbox, the optional status text and the privacy policy entry appear only when
            // the caller reports privacy as required.
            if (isPrivacyRequired) {
                NewsletterCheckBox(
                    checked = privacyAccepted.privacyAccepted,
                    onCheckedChange = { privacyAccepted.privacyAccepted = it },
                )
                // A null statusMessage shows no text.
                statusMessage?.let {
                    Text(text = it, style = AppTheme.typography.caption)
                }
                // The test tag lets UI tests locate this entry.
                StatusItemClickable(
                    nameRes = R.string.settings_title_privacy_policy,
                    onClick = showNotificationsAndPrivacyScreen,
                    modifier = Modifier.testTag("btn-appNotificationPrivacyFromAccountCreation"),
                )
            }

            Spacer(modifier = Modifier.weight(1f))

            // Create Account Button
            OneShotButton(
                text = stringResource(R.string.weber_account_create_account),
                onClick = {
                    // Before validating, update the fieldErrors map
                    // with localized errors for the current field values.
                    fieldErrors.fieldErrors = context.validateTextFields(
                        mapOf(
                            "firstName" to firstName.firstName,
                            "lastName" to lastName.lastName,
                            "email" to email.email,
                            "password" to password.password,
                            "passwordDuplicate" to passwordDuplicate.passwordDuplicate
                        )
                    )

                    // If no errors, submit the form
                    if (fieldErrors.fieldErrors.allValuesNull()) {
                        // Reached only when the full re-validation above left no message for any
                        // field. The duplicate password is not sent; privacyAccepted goes in as
                        // the fifth argument, which the caller reads as newsletterOptIn.
                        // isSubmitting is not reset here; it is cleared later by the DEFAULT state
                        // or by an alert.
                        onCreateAccount(
                            OnCreateAccountParams(
                                firstName.firstName,
                                lastName.lastName,
                                email.email,
                                password.password,
                                privacyAccepted.privacyAccepted
                            )
                        )
                    } else {
                        // Validation turns on and nothing in this screen turns it off again, so
                        // from now on errors are shown and submitEnabled also requires fieldErrors
                        // to have no messages. For example, submitting with lastName "   " leaves
                        // a required message for lastName and disables the button; editing
                        // lastName to "Lee" clears that key and enables it again.
                        isSubmitting.value = false
                        isValidationActive.isValidationActive = true
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppTheme.dimensions.screenPadding),
                enabled = submitEnabled.submitEnabled,
                clickedState = isSubmitting
            )
        }
    }
}

/**
 * Renders the account creation flow and handles all state, errors, and user actions.
 *
 * @param entrySource Entry source forwarded to the view model when creating the account.
 * @param onAccountCreationComplete Callback invoked when creation succeeds.
 * @param onBackClicked Callback invoked when the user leaves the form.
 * @param showNotificationsAndPrivacyScreen Callback to open the privacy policy.
 * @param model Account creation view model backing the Weber ID route.
 */
@Composable
fun WeberIdAccountCreationScreen(
    entrySource: EntrySource,
    onAccountCreationComplete: () -> Unit,
    onBackClicked: () -> Unit,
    showNotificationsAndPrivacyScreen: () -> Unit,
    model: WeberIdAccountCreationViewModel = hiltViewModel()
) {
    // Each collectAsState subscribes to one view model flow and recomposes this screen with its
    // latest value, so the content composable only ever sees current values.
    val accountCreationState = model.accountStateFlow.collectAsState()
    val accountCreationAlert = model.errorMessageFlow.collectAsState()
    val isPrivacyRequired =  model.newsletterOptInEnabled.collectAsState()
    val statusMessage = model.newsletterOptInConfigValue.collectAsState()

    // entrySource never reaches the content composable; the onCreateAccount lambda captures it and
    // adds it to the view model call alongside the form values, while onAlertDismissed asks the
    // view model to clear its error message.
    WeberAccountCreationScreenContent(
        state = accountCreationState.value,
        onAccountCreationComplete = onAccountCreationComplete,
        onBackClicked = onBackClicked,
        showNotificationsAndPrivacyScreen = showNotificationsAndPrivacyScreen,
        onCreateAccount = { model.createAccount(it.firstName, it.lastName, it.email, it.password, it.newsletterOptIn, entrySource) },
        isPrivacyRequired = isPrivacyRequired.value,
        statusMessage = statusMessage.value,
        alertMessage = accountCreationAlert.value,
        onAlertDismissed = {
            model.clearErrorMessage()
        }
    )
}
