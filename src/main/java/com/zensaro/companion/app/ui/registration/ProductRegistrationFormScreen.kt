/*
 * Draws the product registration form and moves on once registration has finished. The public
 * overload with a view model collects its flows and passes plain values and callbacks to the
 * stateless overload. The stateless overload shows a bar with back and skip, then a scrolling list
 * whose single item depends on the registration state. While the state is UNKNOWN or SENDING the
 * form is shown and keeps the names, email and newsletter choice in local state until submit hands
 * them to registerProduct. The view model's state flow then returns SUCCESS or FAILED, and either
 * one fires the completion callback once.
 */
package com.zensaro.companion.app.ui.registration

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.common.theme.AccentColor
import com.zensaro.common.theme.JuneCommonDimensions
import com.zensaro.common.widgets.OneShotButton
import com.zensaro.companion.app.ui.settings.isValidEmail
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.widgets.AppBarWithSkip
import com.zensaro.companion.widgets.DialogTopPadding
import com.zensaro.companion.widgets.JuneCheckBoxColors
import com.syrerex.connect.R

/**
 * Entry point used by navigation: it resolves the view model through Hilt by default and turns its
 * flows into Compose state, so the stateless overload recomposes whenever one of them emits.
 */
@Composable
fun ProductRegistrationFormScreen(
    applianceId: String,
    model: ProductRegistrationViewModel = hiltViewModel(),
    onProductRegistered: () -> Unit,
    onSkip: () -> Unit,
    backClicked: () -> Unit
) {
    val registrationState by model.registrationState.collectAsState()
    // Country name and code start as null until their flows emit, so the privacy message below
    // stays hidden until both have arrived.
    val countryName by model.countryNameFlow.collectAsState(null)
    val countryCode by model.countryCodeFlow.collectAsState(null)
    // Unlike the two flows above, this flow and registrationState are collected without an initial
    // value, which Compose only allows for a StateFlow, so they always have a current value to
    // show.
    val isoCode by model.isDefaultIsoFlow.collectAsState()

    // The bound reference model::registerProduct must take its arguments in the order used at the
    // submit call: appliance id, first name, last name, email, newsletter flag.
    ProductRegistrationFormScreen(
        applianceId = applianceId,
        state = registrationState,
        registerProduct = model::registerProduct,
        countryCode = countryCode,
        countryName = countryName,
        isDefaultIso = isoCode,
        onRegistrationComplete = onProductRegistered,
        onSkip = onSkip,
        backClicked = backClicked
    )
}

/**
 * Stateless overload that takes every value and callback as a parameter, so the preview can render
 * it without a view model.
 */
@Composable
fun ProductRegistrationFormScreen(
    applianceId: String,
    state: RegistrationState,
    registerProduct: (String, String, String, String, Boolean) -> Unit,
    countryCode: String?,
    countryName: String?,
    isDefaultIso: Boolean,
    onRegistrationComplete: () -> Unit,
    onSkip: () -> Unit,
    backClicked: () -> Unit
) {
    Scaffold(
        topBar = {
            AppBarWithSkip(
                onBackClick = backClicked,
                onSkipClick = onSkip
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // The whole screen is one list item, so the form scrolls as a single block when the
            // keyboard or a small screen leaves too little room.
            item {
                // UNKNOWN and SENDING share one branch and so one call site, so the text typed
                // into the form is kept when the state changes from UNKNOWN to SENDING.
                when (state) {
                    RegistrationState.UNKNOWN,
                    RegistrationState.SENDING -> ProductRegistrationDetails(
                        applianceId,
                        state,
                        isDefaultIso,
                        registerProduct,
                        countryCode,
                        countryName
                    )
                    // LaunchedEffect(Unit) runs once each time this branch enters composition, so
                    // recompositions while the state stays SUCCESS do not call
                    // onRegistrationComplete again.
                    RegistrationState.SUCCESS -> LaunchedEffect(Unit) {
                        onRegistrationComplete()
                    }
                    // A failed registration logs the appliance id and then takes the same
                    // completion path as success, so the user moves on and sees no error.
                    RegistrationState.FAILED -> LaunchedEffect(Unit) {
                        logger.d { "Registration failed for appliance $applianceId" }
                        onRegistrationComplete()
                    }
                    else -> {}
                }
            }
        }
    }
}

/**
 * Form body. Its fields live in remembered local state and reach the caller only through
 * registerProduct when the button is pressed.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
private fun ProductRegistrationDetails(
    applianceId: String,
    registrationState: RegistrationState,
    newsletterChecked: Boolean,
    registerProduct: (String, String, String, String, Boolean) -> Unit,
    countryCode: String?,
    countryName: String?
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Each remember gives a value and setter pair with no key, so the text survives recomposition
    // but is reset if this composable leaves composition, for example after SUCCESS.
    val (firstName, onFirstNameChange) = remember { mutableStateOf("") }
    val (lastName, onLastNameChange) = remember { mutableStateOf("") }
    val (email, onEmailChange) = remember { mutableStateOf("") }

    // Worked out again on every recomposition. An empty email counts as invalid here, which
    // disables the button, but the error styling below also requires non-empty text, so an
    // untouched field does not show red.
    val isEmailValid = email.isValidEmail()
    // Starts from the isDefaultIso value the caller passes in as newsletterChecked. Because
    // remember has no key, a later change to that value does not reset a box the user has already
    // toggled.
    var checkedState by remember { mutableStateOf(newsletterChecked) }

    val dims = JuneCommonDimensions
    Column(
        Modifier
            .padding(dims.spacingXXSmall)
    ) {
        Text(
            text = stringResource(R.string.product_registration_header),
            modifier = Modifier
                .padding(horizontal = dims.spacingXXSmall)
                .alpha(1f),
            color = LocalContentColor.current,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTheme.typography.header
        )
        Spacer(Modifier.height(dims.spacingXXSmall))
        Text(
            text = stringResource(R.string.product_registration_your_information),
            modifier = Modifier.padding(start = dims.spacingXXSmall),
            style = AppTheme.typography.subtitle.merge(TextStyle(fontWeight = FontWeight.SemiBold))
        )
        Spacer(Modifier.size(dims.spacingXXSmall))
        // Every field uses ImeAction.Done, and pressing it only hides the soft keyboard. Focus
        // does not move to the next field.
        OutlinedTextField(
            value = firstName,
            onValueChange = onFirstNameChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.body1,
            placeholder = { Text(stringResource(R.string.product_registration_first_name)) },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            singleLine = true,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = MaterialTheme.colors.surface,
                cursorColor = AccentColor,
                focusedBorderColor = AccentColor,
                focusedLabelColor = AccentColor
            )
        )
        Spacer(Modifier.size(dims.spacingXXSmall))
        OutlinedTextField(
            value = lastName,
            onValueChange = onLastNameChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.body1,
            placeholder = { Text(stringResource(R.string.product_registration_last_name)) },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            singleLine = true,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = MaterialTheme.colors.surface,
                cursorColor = AccentColor,
                focusedBorderColor = AccentColor,
                focusedLabelColor = AccentColor
            )
        )
        Spacer(Modifier.size(dims.spacingXXSmall))
        OutlinedTextField(
            value = email,
            onValueChange = onEmailChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.body1,
            placeholder = { Text(stringResource(R.string.product_registration_email)) },
            isError = !isEmailValid && email.isNotEmpty(),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            singleLine = true,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = MaterialTheme.colors.surface,
                cursorColor = AccentColor,
                focusedBorderColor = AccentColor,
                focusedLabelColor = AccentColor
            )
        )
        // Example: "ann@" gives a non-empty string that is invalid, so the caption is shown at the
        // right edge. Clearing the field hides it again.
        if (!isEmailValid && email.isNotEmpty()) {
            Text(
                text = stringResource(R.string.email_invalid_message),
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.End),
                color = AppTheme.colors.error,
                style = AppTheme.typography.caption
            )
        }
        Spacer(Modifier.size(dims.spacingXXSmall))

        Row(
            modifier = Modifier
                .wrapContentWidth(Alignment.CenterHorizontally)
                .padding(start = dims.spacingXXSmall, end = dims.spacingXXSmall)
        ) {
            // Drops the minimum touch target padding around the checkbox
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // Only the checkbox toggles checkedState. The label beside it has no click
                // handler.
                Checkbox(
                    checked = checkedState,
                    onCheckedChange = { checkedState = it },
                    modifier = Modifier.align(Alignment.CenterVertically),
                    colors = JuneCheckBoxColors.colors(
                        checkedColor = AppTheme.colors.checkboxChecked,
                        uncheckedColor = AppTheme.colors.checkboxUnchecked
                    )
                )
            }
            // weight(1f) lets the label take the rest of the row's width and wrap, instead of
            // pushing the checkbox out of view.
            Text(
                text = stringResource(R.string.product_registration_receive_newsletter),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = dims.spacingXXSmall)
                    .weight(1f),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body
            )
        }
        Spacer(Modifier.height(dims.spacingXXSmall))
        // Shown only when both country values are non-null, which is why the flows start at null.
        if (countryCode != null && countryName != null) {
            privacyPolicyMessage(countryCode, countryName)
        }
        Spacer(Modifier.height(100.dp))

        // Derived from the state passed in, not from the click, so it only becomes true once the
        // view model has moved the state to SENDING.
        val isSending = registrationState == RegistrationState.SENDING
        // Sending is blocked twice: isLoading reflects SENDING, and onClick itself ignores presses
        // while SENDING, so a repeated tap cannot send a second registration.
        OneShotButton(
            onClick = {
                if (!isSending) {
                    // Strings are passed as typed, with no trimming. The blank check only decides
                    // whether the button is enabled.
                    registerProduct(
                        applianceId,
                        firstName,
                        lastName,
                        email,
                        checkedState
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = firstName.isNotBlank() && lastName.isNotBlank() && email.isNotBlank() && isEmailValid,
            isLoading = isSending
        ) {
            Text(
                modifier = Modifier.padding(0.dp),
                text = stringResource(R.string.product_registration_submit),
            )
        }
    }
}

/**
 * Modal error dialog. Both a tap outside and the OK button call onDismissRequest, so the caller
 * owns whether the dialog is shown.
 */
@Composable
private fun FailedSubmissionDialog(onDismissRequest: () -> Unit) {
    Dialog(
        onDismissRequest = onDismissRequest,
    ) {
        Surface(
            shape = RoundedCornerShape(10.dp),
        ) {
            // with brings the spacing values into scope so the padding below can name them
            // unqualified.
            with(JuneCommonDimensions) {
                // Alignment.End puts the message and the OK button against the right edge, and
                // spacedBy keeps a fixed gap between them.
                Column(
                    modifier = Modifier.padding(
                        start = spacingXXSmall,
                        top = DialogTopPadding,
                        end = spacingXXSmall,
                        bottom = spacingXXSmall
                    ),
                    verticalArrangement = Arrangement.spacedBy(spacingXXSmall, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.End
                ) {
                    Text(stringResource(R.string.email_capture_error_message))
                    TextButton(
                        onClick = onDismissRequest
                    ) {
                        Text(stringResource(R.string.alert_button_ok))
                    }
                }
            }
        }
    }
}

/**
 * Preview in the UNKNOWN state, so the form itself is drawn. Non-null country values make the
 * privacy message appear, and isDefaultIso = true makes the newsletter box start ticked.
 */
@Preview
@Composable
private fun LightProductRegistrationFormPreview() {
    AppTheme(darkTheme = false) {
        ProductRegistrationFormScreen(
            applianceId = "",
            state = RegistrationState.UNKNOWN,
            registerProduct = { _, _, _, _, _ -> },
            countryCode = "US",
            countryName = "United States",
            isDefaultIso = true,
            onRegistrationComplete = {},
            onSkip = {},
            backClicked = {}
        )
    }
}
