/*
 * Renders a product registration form with a name field and an email field, under an app bar that
 * offers back and skip actions. ProductRegistrationScreen owns the remembered text and flag states
 * and hands them to OutlinedTextFieldWithError, which writes to them as the user types. Validation
 * goes through isNameValid or isEmailValid, chosen by whether an isFieldValid state is passed.
 * Each validator stores its result in the state it is given and also returns it. Light and dark
 * previews render the screen with no-op callbacks.
 */
package com.zensaro.companion.app.ui.settings

import android.content.res.Configuration
import android.text.TextUtils
import android.util.Patterns
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import com.zensaro.common.theme.AccentColor
import com.zensaro.companion.theme.AppDimensions
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.ComposeTheme
import com.zensaro.companion.widgets.AppBarWithSkip
import com.syrerex.connect.R
import org.lighthousegames.logging.logging

private val log = logging()

@Preview(showBackground = true)
@Composable
fun LightProductRegistrationPreview() {
    ComposeTheme(isDarkTheme = false) {
        ProductRegistrationScreen(
            backClicked = { },
            onSkip = { },
        )
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun DarkProductRegistrationPreview() {
    ComposeTheme(isDarkTheme = true) {
        ProductRegistrationScreen(
            backClicked = { },
            onSkip = { },
        )
    }
}

/**
 * Takes no input values; what the user enters lives only in remembered state inside the Column and
 * is dropped when this composable leaves composition.
 */
@Composable
fun ProductRegistrationScreen(
    backClicked: () -> Unit,
    onSkip: () -> Unit,
) {
    Scaffold(
        topBar = {
            AppBarWithSkip(
                leadingClick = backClicked,
                skipClicked = onSkip,
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
        ) {
            // The hasError flags start false, and the field shows its helper text and error
            // styling while its flag is false, so both messages appear before any typing.
            val nameHasError = remember { mutableStateOf(false) }
            val emailIsValid = remember { mutableStateOf(false) }
            val emailHasError = remember { mutableStateOf(false) }

            // Both values start empty, and each field replaces its value on every keystroke.
            val name = remember { mutableStateOf(value = "") }
            val email = remember { mutableStateOf(value = "") }
            // Passing isFieldValid as null routes typing through isNameValid, so any non-empty
            // text clears this field's message.
            OutlinedTextFieldWithError(
                bringIntoViewRequester = null,
                dimensions = AppTheme.dimensions,
                helperText = stringResource(id = R.string.field_cannot_be_blank),
                hasError = nameHasError,
                imeAction = ImeAction.Next,
                columnScope = this,
                text = name,
                label = stringResource(id = R.string.hint_full_name),
                onGo = null,
                isFieldValid = null,
            )

            // Passing emailIsValid selects the email check on typing and also reruns that check on
            // every focus change.
            OutlinedTextFieldWithError(
                bringIntoViewRequester = null,
                dimensions = AppTheme.dimensions,
                helperText = stringResource(id = R.string.email_is_invalid),
                hasError = emailHasError,
                imeAction = ImeAction.Done,
                columnScope = this,
                text = email,
                label = stringResource(id = R.string.hint_email),
                onGo = null,
                isFieldValid = emailIsValid,
            )
        }
    }
}

fun String.isValidEmail(): Boolean {
    return !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * Writes the result into isFieldValid before returning it, so the caller's state and the return
 * value always agree.
 */
public fun isEmailValid(email: MutableState<String>, isFieldValid: MutableState<Boolean>): Boolean {
    isFieldValid.value = email.value.isValidEmail()
    return isFieldValid.value
}

/**
 * Checks only for non-emptiness, so a single space counts as valid.
 */
public fun isNameValid(name: MutableState<String>, isFieldValid: MutableState<Boolean>): Boolean {
    isFieldValid.value = name.value.isNotEmpty()
    return isFieldValid.value
}

/**
 * An [OutlinedTextField] that shows [helperText] below it while [hasError] is false.
 * Typing sets [hasError] to whether the text is valid; [isFieldValid], if given, follows email validity.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun OutlinedTextFieldWithError(
    bringIntoViewRequester: BringIntoViewRequester?,
    dimensions: AppDimensions,
    helperText: String,
    hasError: MutableState<Boolean>,
    imeAction: ImeAction,
    columnScope: ColumnScope,
    text: MutableState<String>,
    label: String,
    onGo: (KeyboardActionScope.() -> Unit)? = null,
    isFieldValid: MutableState<Boolean>? = null,
) {
    // focusState is not read; when isFieldValid is given, the callback reruns the email check
    // against the current text and updates only isFieldValid, leaving hasError as it was.
    val modifier = Modifier
        .padding(start = dimensions.horizontalPadding, end = dimensions.horizontalPadding)
        .onFocusChanged { focusState ->
            isFieldValid?.let { isEmailValid(text, it) }
        }
        .fillMaxWidth()

    // The requester is chained only when one is supplied; both callers shown pass null.
    val modifierWithRequesterIfPresent = if (bringIntoViewRequester != null) {
        modifier.bringIntoViewRequester(bringIntoViewRequester)
    } else {
        modifier
    }

    // hasError being true means the text passed validation, so valid text uses the ambient content
    // color and any other text uses the theme's error color.
    val textColor = if (hasError.value) {
        LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
    } else {
        AppTheme.colors.error
    }

    // onValueChange stores the new text first so the validator reads it, then saves the
    // validator's result into hasError. For the name field, isNameValid has already written
    // hasError and the assignment repeats the same value. isError is the negation of hasError, so
    // typing "x" into the name field sets hasError to true and removes the error outline.
    OutlinedTextField(
        value = text.value,
        onValueChange = {
            text.value = it
            hasError.value = if (isFieldValid != null) isEmailValid(text, isFieldValid) else isNameValid(text, hasError)
        },
        modifier = modifierWithRequesterIfPresent,
        textStyle = AppTheme.typography.body.merge(TextStyle(fontWeight = FontWeight.Normal)),
        label = {
            Text(
                text = label,
                style = AppTheme.typography.caption.merge(TextStyle(fontWeight = FontWeight.Bold)),
            )
        },
        isError = !hasError.value,
        keyboardOptions = KeyboardOptions(imeAction = imeAction),
        keyboardActions = KeyboardActions(onGo = onGo),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = textColor,
            backgroundColor = AppTheme.colors.surface,
            cursorColor = AccentColor,
            focusedBorderColor = AccentColor,
            focusedLabelColor = AccentColor,
        ),
    )
    // columnScope is needed because align(Alignment.End) is only available inside ColumnScope; it
    // places the helper text right-aligned under the field while validation fails.
    if (!hasError.value) {
        Text(
            modifier = with(columnScope) { Modifier.align(Alignment.End) }
                .padding(end = dimensions.horizontalPadding),
            text = helperText,
            color = AppTheme.colors.error,
            style = AppTheme.typography.caption,
        )
    }
}
