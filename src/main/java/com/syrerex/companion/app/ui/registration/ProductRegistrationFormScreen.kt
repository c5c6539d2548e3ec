/*
 * Renders the product registration form for one appliance and hands the entered owner details to a
 * view model for submission. The public entry point collects the view model's registration state,
 * two country flows and a US flag, then passes plain values and callbacks to a stateless content
 * composable. That content shows the form while the state is UNKNOWN or SENDING, and calls the
 * completion callback once the state turns SUCCESS or FAILED. The form keeps the typed text and
 * the newsletter choice in local remembered state and gates the register button on non-blank names
 * and a valid email.
 */
package com.syrerex.companion.app.ui.registration

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import org.lighthousegames.logging.logging
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.JuneCommonDimensions
import com.syrerex.common.ui.ContentAlpha
import com.syrerex.common.widgets.ProgressButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBarWithSkip
import com.syrerex.companion.widgets.NewsletterCheckBox
import com.syrerex.connect.R
import com.syrerex.util.isValidEmail
import com.syrerex.weberid.EntrySource

/**
 * Logger tagged "ProductRegistration"; in this code only the failure branch writes to it.
 */
private val log = logging("ProductRegistration")

/**
 * Product registration form screen that collects the owner's details for an appliance.
 */
@Composable
fun ProductRegistrationFormScreen(
    entrySource: EntrySource,
    applianceId: String,
    productRegistrationViewModel: ProductRegistrationViewModel = hiltViewModel(),
    onProductRegistered: () -> Unit,
    onSkip: () -> Unit,
    backClicked: () -> Unit,
) {
    // Routes the system back gesture to the same callback as the top bar's back button, so both
    // exits behave alike.
    BackHandler(onBack = backClicked)

    // The no-argument collectAsState needs a StateFlow, so a current registration state is always
    // available from the first frame.
    val registrationState by productRegistrationViewModel.state.collectAsState()
    // The value from countryIsoFlow is what later arrives as the privacy policy URL; it starts as
    // null until the flow first emits.
    val privacyPolicyUrl by productRegistrationViewModel.countryIsoFlow.collectAsState(null)
    // The value from countryConfigFlow becomes the privacy message description text; it is also
    // null until the first emission.
    val termsUrl by productRegistrationViewModel.countryConfigFlow.collectAsState(null)
    val isUsCountry by productRegistrationViewModel.isUsCountry.collectAsState()

    // Only plain values and the view model's method reference go down, so the content below never
    // touches the view model directly.
    ProductRegistrationFormContent(
        source = entrySource,
        applianceId = applianceId,
        registrationState = registrationState,
        registerProduct = productRegistrationViewModel::registerProduct,
        termsUrl = termsUrl,
        privacyPolicyUrl = privacyPolicyUrl,
        isUsCountry = isUsCountry,
        onProductRegistered = onProductRegistered,
        onSkip = onSkip,
        backClicked = backClicked
    )
}

/**
 * Stateless, internal version of the screen that takes every input as a parameter, so it can be
 * composed without a view model or Hilt.
 */
@Composable
internal fun ProductRegistrationFormContent(
    source: EntrySource,
    applianceId: String,
    registrationState: RegistrationState,
    registerProduct: (String, String, String, String, Boolean, EntrySource) -> Unit,
    termsUrl: String?,
    privacyPolicyUrl: String?,
    isUsCountry: Boolean,
    onProductRegistered: () -> Unit,
    onSkip: () -> Unit,
    backClicked: () -> Unit
) {
    // The scaffold's inner padding is applied to the list so content is not drawn under the app
    // bar with the skip action.
    Scaffold(
        topBar = { AppBarWithSkip(onBackClick = backClicked, onSkip = onSkip) },
        content = { innerPadding ->
            LazyColumn(modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)) {
                // The whole form is a single lazy item, which lets it scroll as one block on small
                // screens.
                item {
                    when (registrationState) {
                        // Both idle and in-flight states show the form, so the typed values stay
                        // in place while a request is sending.
                        RegistrationState.UNKNOWN, RegistrationState.SENDING -> {
                            showProductRegistrationDetails(
                                source,
                                applianceId,
                                registrationState,
                                isUsCountry,
                                registerProduct,
                                termsUrl,
                                privacyPolicyUrl
                            )
                        }
                        // LaunchedEffect keyed on Unit runs once while this branch stays composed,
                        // so recompositions do not fire the callback again.
                        RegistrationState.SUCCESS -> LaunchedEffect(Unit) {
                            onProductRegistered()
                        }

                        // A failed registration logs the appliance id and then leaves through the
                        // same callback as success, so the user moves on either way.
                        RegistrationState.FAILED -> LaunchedEffect(Unit) {
                            log.d { "Registration failed for appliance $applianceId" }
                            onProductRegistered()
                        }
                    }
                }
            }

        }
    )
}

/**
 * The opt-in covers the experimental Compose UI APIs used below, such as testTagsAsResourceId in
 * the semantics blocks.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun showProductRegistrationDetails(
    source: EntrySource,
    applianceId: String,
    registrationState: RegistrationState,
    isUsCountry: Boolean,
    registerProduct: (String, String, String, String, Boolean, EntrySource) -> Unit,
    termsUrl: String?,
    privacyPolicyUrl: String?
) {
    // May be null where no software keyboard controller exists; the safe calls in the Done actions
    // then do nothing.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Form text lives in remember inside this composable, so it is discarded once the state leaves
    // UNKNOWN or SENDING and this branch is removed.
    val (firstName, onFirstNameChange) = remember { mutableStateOf("") }

    val (lastName, onLastNameChange) = remember { mutableStateOf("") }

    val (emailAddress, onEmailAddressChange) = remember { mutableStateOf("") }

    // Recomputed from the current text on every recomposition, so the error display and the button
    // state follow each keystroke.
    val isEmailAddressValid = emailAddress.isValidEmail()

    // The US flag only seeds the first value; since remember has no key, a later change to
    // isUsCountry does not reset a choice the user made.
    var isCheck by remember { mutableStateOf(isUsCountry) }

    Column(
        modifier = Modifier
            .padding(JuneCommonDimensions.defaultPadding),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(R.string.product_registration_header),
            modifier = Modifier
                .padding(horizontal = JuneCommonDimensions.defaultPadding)
                .alpha(1f)
                .semantics {
                    // Exposing test tags as resource ids lets UI Automator style tests find these
                    // nodes by id.
                    testTagsAsResourceId = true
                    testTag = "lbl-productRegistrationHeader"
                },
            color = LocalContentColor.current,
            fontWeight = FontWeight.Black,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTheme.typography.headline
        )
        Spacer(modifier = Modifier.height(JuneCommonDimensions.defaultPadding))
        Text(
            text = stringResource(R.string.product_registration_your_information),
            modifier = Modifier
                .padding(start = JuneCommonDimensions.defaultPadding)
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "lbl-yourInformationLabel"
                },
            style = AppTheme.typography.subtitle.merge(TextStyle(fontWeight = FontWeight.Light))
        )
        Spacer(modifier = Modifier.size(JuneCommonDimensions.defaultPadding))
        // Every field uses the Done IME action, which hides the keyboard rather than moving focus
        // to the next field.
        TextField(
            value = firstName,
            onValueChange = onFirstNameChange,
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "txt-registrationPageFirstName"
                },
            textStyle = MaterialTheme.typography.bodyLarge,
            placeholder = { Text(text = stringResource(R.string.product_registration_first_name)) },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = CommonTheme.colors.surface,
                unfocusedContainerColor = CommonTheme.colors.surface,
                cursorColor = CommonTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                focusedIndicatorColor = CommonTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                unfocusedIndicatorColor = CommonTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
            )
        )
        Spacer(modifier = Modifier.size(JuneCommonDimensions.defaultPadding))
        TextField(
            value = lastName,
            onValueChange = onLastNameChange,
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "txt-registrationPageLastName"
                },
            textStyle = MaterialTheme.typography.bodyLarge,
            placeholder = { Text(text = stringResource(R.string.product_registration_last_name)) },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.surface,
                unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                cursorColor = CommonTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                focusedIndicatorColor = CommonTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                unfocusedIndicatorColor = CommonTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
            )
        )
        Spacer(modifier = Modifier.size(JuneCommonDimensions.defaultPadding))
        // The error state needs both invalid and non-empty text, so an empty field is not shown in
        // red before the user types anything.
        TextField(
            value = emailAddress,
            onValueChange = onEmailAddressChange,
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "txt-registrationPageEmailAddress"
                },
            textStyle = MaterialTheme.typography.bodyLarge,
            placeholder = { Text(text = stringResource(R.string.product_registration_email_address)) },
            isError = !isEmailAddressValid && emailAddress.isNotEmpty(),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.surface,
                unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                errorContainerColor = CommonTheme.colors.surface,
                cursorColor = CommonTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                focusedIndicatorColor = CommonTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                unfocusedIndicatorColor = CommonTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
            )
        )
        // Same condition as the field's isError, so the message below the field appears and
        // disappears together with the red indicator.
        if (!isEmailAddressValid && emailAddress.isNotEmpty()) {
            Text(
                text = stringResource(R.string.email_invalid_message),
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.End)
                    .semantics {
                        testTagsAsResourceId = true
                        testTag = "txt-registrationPageInvalidEmailError"
                    },
                color = AppTheme.colors.error,
                style = AppTheme.typography.caption
            )
        }
        Spacer(modifier = Modifier.size(JuneCommonDimensions.defaultPadding))

        // The checkbox state is hoisted here so its current value can be sent with the
        // registration call.
        NewsletterCheckBox(
            checked = isCheck,
            onCheckedChange = { isCheck = it }
        )
        Spacer(modifier = Modifier.height(JuneCommonDimensions.defaultPadding))
        // Both country values must have arrived and be non-null; until then no privacy message is
        // shown.
        if (termsUrl != null && privacyPolicyUrl != null) {
            PrivacyPolicyMessage(
                privacyPolicyDescription = termsUrl,
                privacyPolicyUrl = privacyPolicyUrl,
                testTagValue = "txt-registrationPagePrivacyPolicy"
            )
        }
        // Fixed 100dp gap that pushes the register button below the rest of the form.
        Spacer(modifier = Modifier.height(100.dp))

        // Whitespace-only names fail isNotBlank, so a first name of "  " keeps the button
        // disabled, while text such as " Ann " passes and is sent untrimmed.
        val isFormValid = firstName.isNotBlank() && lastName.isNotBlank() &&
            emailAddress.isNotBlank() && isEmailAddressValid

        // Handed to the button as a mutable state so the button can flag loading itself.
        val isLoading = remember(registrationState) { mutableStateOf(registrationState == RegistrationState.SENDING) }

        // The lambda reads the current field values when tapped and passes them in the order
        // applianceId, first name, last name, email, newsletter flag, source; the first four are
        // all Strings, so swapping them still compiles.
        ProgressButton(
            text = stringResource(R.string.product_registration_register_button),
            onClick = {
                registerProduct(applianceId, firstName, lastName, emailAddress, isCheck, source)
            },
            modifier = Modifier.fillMaxWidth(),
            isEnabled = isFormValid,
            isLoading = isLoading.value,
            testTag = "btn-registerDeviceButton",
        )
    }
}
