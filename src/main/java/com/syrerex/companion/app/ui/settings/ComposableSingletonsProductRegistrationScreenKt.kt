/*
 * Builds the product registration form as a Compose lambda held in a singleton object, along with
 * the label lambda passed to its register button. The form keeps first name, last name, email,
 * their validity flags and a newsletter choice in remembered state. Pressing the button or
 * finishing the email field runs the three validators and only logs each result. Two global layout
 * listeners on the hosting view are added and removed through DisposableEffect. They scroll the
 * last name or email field back into view when a layout pass happens while that field is focused.
 */
package com.syrerex.companion.app.ui.settings

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging

/** The screen's logger, used by its shared lambdas. */
private val log = logging("ProductRegistrationScreen")

/**
 * Holds each composable lambda as a property of one object, so every composition reuses the same
 * lambda instance instead of creating a new one.
 */
@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsProductRegistrationScreenKt {

    // Runs validateEmail and validateName against each field and its validity state, then logs
    // valid or invalid for each field. The Boolean results are used for nothing else, so this
    // neither blocks nor submits a registration. All three checks always run, in the order email,
    // first name, last name, even when an earlier one fails.
    private fun logValidationResults(
        email: MutableState<String>,
        emailValid: MutableState<Boolean>,
        firstName: MutableState<String>,
        firstNameValid: MutableState<Boolean>,
        lastName: MutableState<String>,
        lastNameValid: MutableState<Boolean>,
    ) {
        if (validateEmail(email, emailValid)) {
            log.debug { "email valid" }
        } else {
            log.debug { "email invalid" }
        }

        if (validateName(firstName, firstNameValid)) {
            log.debug { "firstName valid" }
        } else {
            log.debug { "firstName invalid" }
        }

        if (validateName(lastName, lastNameValid)) {
            log.debug { "lastName valid" }
        } else {
            log.debug { "lastName invalid" }
        }
    }

    // Registers a global layout listener on the given view's tree observer and returns the
    // DisposableEffect result that removes it. Keeping the single listenerBody reference is what
    // lets removeOnGlobalLayoutListener find the same instance that was added.
    private fun DisposableEffectScope.addEmailLayoutListener(
        decorView: View,
        emailFocused: MutableState<Boolean>,
        scope: CoroutineScope,
        requester: BringIntoViewRequester,
    ): DisposableEffectResult {
        // Fires on every global layout pass of the view tree, not only on focus changes, so the
        // focus check inside decides whether anything happens.
        val listenerBody = ViewTreeObserver.OnGlobalLayoutListener {
            launchEmailValidation(emailFocused, scope, requester)
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(listenerBody)
        // Without this removal the listener would outlive the composition and keep holding its
        // state, scope and requester.
        return onDispose {
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(listenerBody)
        }
    }

    // Brings the focused email field into view after a layout change.
    private fun launchEmailValidation(
        emailFocused: MutableState<Boolean>,
        scope: CoroutineScope,
        requester: BringIntoViewRequester,
    ) {
        // Focus is read at the moment of the layout pass. bringIntoView is a suspend call, so it
        // is launched in the remembered coroutine scope rather than run inside the listener
        // callback.
        if (emailFocused.value) {
            scope.launch {
                requester.bringIntoView()
            }
        }
    }

    // Follows the same pattern as addEmailLayoutListener, wired to the name focus state and
    // requester. In the form only the last name field receives these, so the first name field gets
    // no automatic scrolling.
    private fun DisposableEffectScope.addNameLayoutListener(
        decorView: View,
        nameFocused: MutableState<Boolean>,
        scope: CoroutineScope,
        requester: BringIntoViewRequester,
    ): DisposableEffectResult {
        val listenerBody = ViewTreeObserver.OnGlobalLayoutListener {
            launchNameValidation(nameFocused, scope, requester)
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(listenerBody)
        return onDispose {
            decorView.viewTreeObserver.removeOnGlobalLayoutListener(listenerBody)
        }
    }

    // Brings the focused last name field into view after a layout change.
    private fun launchNameValidation(
        nameFocused: MutableState<Boolean>,
        scope: CoroutineScope,
        requester: BringIntoViewRequester,
    ) {
        // Coroutines launched here belong to the scope from rememberCoroutineScope, so they are
        // cancelled when the form leaves the composition.
        if (nameFocused.value) {
            scope.launch {
                requester.bringIntoView()
            }
        }
    }

    // Passed as the content slot of the register button; the string resource is read each time it
    // composes.
    @Suppress("LongMethod")
    val registerButtonLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.product_registration_register_button),
        )
    }

    // Composes the whole registration form. Every field state is created here with remember, so it
    // lives only as long as this composition and is not restored after activity recreation.
    @Suppress("LongMethod")
    val registrationContent: @Composable (PaddingValues) -> Unit = {
        val dps = AppTheme.dimensions
        val firstName = remember { mutableStateOf("") }
        val lastName = remember { mutableStateOf("") }
        val email = remember { mutableStateOf("") }
        val firstNameValid = remember { mutableStateOf(true) }
        val lastNameValid = remember { mutableStateOf(true) }
        val emailValid = remember { mutableStateOf(true) }
        val receiveNewsletter = remember { mutableStateOf(true) }
        val onRegister = {
            logValidationResults(email, emailValid, firstName, firstNameValid, lastName, lastNameValid)
        }
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        val scope = rememberCoroutineScope()
        val view = LocalView.current

        val emailFocused = remember { mutableStateOf(false) }
        val emailRequester = remember { BringIntoViewRequester() }
        DisposableEffect(view) {
            // Keyed on the view. If LocalView changes, onDispose removes the old listener before a
            // new one is added to the new view.
            addEmailLayoutListener(view, emailFocused, scope, emailRequester)
        }

        val nameFocused = remember { mutableStateOf(false) }
        val nameRequester = remember { BringIntoViewRequester() }
        DisposableEffect(view) {
            // A second, independent listener. Both run on each layout pass, and only the one whose
            // field is focused scrolls.
            addNameLayoutListener(view, nameFocused, scope, nameRequester)
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            // The header allows two lines and ends with an ellipsis when the text is longer.
            Text(
                text = stringResource(id = R.string.product_registration_header),
                style = AppTheme.typography.headlineSmall,
                modifier = Modifier
                    .padding(horizontal = dps.spacingBase())
                    .alpha(1f),
                color = LocalContentColor.current,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            Spacer(modifier = Modifier.height(dps.spacingBase()))

            Text(
                text = stringResource(id = R.string.product_registration_your_information),
                modifier = Modifier.padding(start = dps.spacingBase()),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.titleMedium.merge(TextStyle(fontWeight = FontWeight.SemiBold)),
            )

            Spacer(modifier = Modifier.height(dps.spacingBase()))

            // The first name field passes no requester or focus state, so neither layout listener
            // acts on it.
            OutlinedTextFieldWithError(
                text = firstName,
                label = stringResource(id = R.string.product_registration_first_name),
                isValid = firstNameValid,
                errorText = stringResource(id = R.string.product_registration_error_field),
                keyboardType = KeyboardType.Text,
                dimensions = dps,
            )

            Spacer(modifier = Modifier.height(dps.spacingBase()))

            OutlinedTextFieldWithError(
                text = lastName,
                label = stringResource(id = R.string.product_registration_last_name),
                isValid = lastNameValid,
                errorText = stringResource(id = R.string.product_registration_error_field),
                keyboardType = KeyboardType.Text,
                dimensions = dps,
                bringIntoViewRequester = nameRequester,
                isFocused = nameFocused,
            )

            Spacer(modifier = Modifier.height(dps.spacingBase()))

            // The email field uses the email keyboard type and its own error string, and it is the
            // only field with an onDone action. That action hides the keyboard, forces focus off,
            // then runs onRegister. The safe call covers a null keyboard controller.
            OutlinedTextFieldWithError(
                text = email,
                label = stringResource(id = R.string.product_registration_email_address),
                isValid = emailValid,
                errorText = stringResource(id = R.string.product_registration_error_email),
                keyboardType = KeyboardType.Email,
                onDone = {
                    keyboardController?.hide()
                    focusManager.clearFocus(true)
                    onRegister()
                },
                dimensions = dps,
                bringIntoViewRequester = emailRequester,
                isFocused = emailFocused,
            )

            Spacer(modifier = Modifier.height(dps.spacingBase()))

            Row(
                modifier = Modifier
                    .wrapContentWidth(Alignment.CenterHorizontally)
                    .padding(start = dps.spacingBase(), end = dps.spacingBase()),
            ) {
                // Providing Dp.Unspecified turns off Material's minimum touch target size for the
                // switch, so it takes only its own size inside the row.
                CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
                    Switch(
                        checked = receiveNewsletter.value,
                        onCheckedChange = {
                            receiveNewsletter.value = it
                        },
                        modifier = Modifier.align(Alignment.CenterVertically),
                    )
                }
                // weight(1f) gives the text the row width left after the switch, so long text
                // wraps instead of pushing the switch aside.
                Text(
                    text = stringResource(id = R.string.product_registration_receive_newsletter),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = dps.spacingBase())
                        .weight(1f),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.bodyMedium,
                )
            }

            Spacer(modifier = Modifier.height(dps.spacingBase()))

            Text(
                text = stringResource(id = R.string.product_registration_sign_up_text),
                modifier = Modifier.padding(start = dps.spacingBase(), end = dps.spacingBase()),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.bodyMedium,
            )

            Spacer(modifier = Modifier.height(dps.spacingBase()))

            Spacer(modifier = Modifier.weight(1f))

            // The button is always enabled, so validation only happens after a press. Its width
            // fills the column but is capped at dps.spacingXXL().
            PrimaryButton(
                onClick = onRegister,
                enabled = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(max = dps.spacingXXL())
                    .padding(horizontal = dps.spacingBase()),
                content = registerButtonLabel,
            )
            Spacer(modifier = Modifier.height(dps.spacingBase()))
        }
    }
}
