/*
 * Builds a product registration screen shell and a reusable outlined text field with an inline
 * error message, plus two validators that drive that field's error state. The text and validity
 * live in MutableState objects owned by the caller. The field writes typed text into that state
 * and marks itself valid on every edit. The validators are the only code here that can set
 * validity to false, which turns the field's text, border and label to the error color and shows
 * the error message beneath it.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import org.lighthousegames.logging.logging
import com.syrerex.common.theme.AccentColor
import com.syrerex.common.ui.ContentAlpha
import com.syrerex.common.ui.LocalContentAlpha
import com.syrerex.companion.theme.AppDimensions
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBarWithSkip
import com.syrerex.util.isValidEmail

private val log = logging()

/**
 * The top bar hands the back and skip callbacks straight to AppBarWithSkip.
 */
@Composable
fun ProductRegistrationScreen(
    backClicked: () -> Unit,
    onSkip: () -> Unit
) {
    Scaffold(
        topBar = {
            AppBarWithSkip(
                onBackClick = backClicked,
                onSkip = onSkip
            )
        }
    ) {
    }
}

/**
 * The caller owns all state passed in. columnScope is needed because align(Alignment.End) for the
 * error text exists only inside ColumnScope, so this must be called from a Column and given that
 * Column's scope.
 */
@Composable
internal fun OutlinedTextFieldWithError(
    bringIntoViewRequester: BringIntoViewRequester?,
    dimensions: AppDimensions,
    errorMessage: String,
    isFieldValid: MutableState<Boolean>,
    imeAction: ImeAction,
    columnScope: ColumnScope,
    text: MutableState<String>,
    label: String,
    onKeyboardAction: (KeyboardActionScope.() -> Unit)? = null,
    isFocused: MutableState<Boolean>? = null,
) {
    // Focus changes are written into isFocused when one is supplied; a null isFocused is skipped
    // by the safe call.
    var modifier = Modifier
        .padding(start = dimensions.screenPadding, end = dimensions.screenPadding)
        .onFocusChanged { focusState -> isFocused?.value = focusState.isFocused }
        .fillMaxWidth()
    // Attaching the requester lets a caller holding the same BringIntoViewRequester ask for this
    // field to be scrolled into view.
    if (bringIntoViewRequester != null) {
        modifier = modifier.bringIntoViewRequester(bringIntoViewRequester)
    }
    // Reading text.value during composition makes this composable recompose whenever the caller or
    // the field changes the text.
    val value = text.value

    // Valid input uses the surrounding content color, invalid input is shown in the error color
    val colors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = if (isFieldValid.value) {
            // Valid text takes the ambient content color with the ambient alpha applied, so it
            // matches surrounding content.
            LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
        } else {
            AppTheme.colors.error
        },
        unfocusedTextColor = if (isFieldValid.value) {
            LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
        } else {
            AppTheme.colors.error
        },
        disabledTextColor = AppTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        errorTextColor = AppTheme.colors.error,
        focusedContainerColor = AppTheme.colors.surface,
        unfocusedContainerColor = AppTheme.colors.surface,
        disabledContainerColor = AppTheme.colors.surface,
        errorContainerColor = AppTheme.colors.surface,
        cursorColor = AccentColor,
        errorCursorColor = AppTheme.colors.error,
        focusedBorderColor = AccentColor,
        unfocusedBorderColor = AppTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        disabledBorderColor = AppTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        errorBorderColor = AppTheme.colors.error,
        focusedLabelColor = AccentColor,
        unfocusedLabelColor = AppTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
        disabledLabelColor = AppTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
        errorLabelColor = AppTheme.colors.error,
    )

    // Any edit resets isFieldValid to true, so a shown error disappears as soon as the user types.
    // onKeyboardAction is wired only as onGo, so it is tied to ImeAction.Go.
    OutlinedTextField(
        value = value,
        onValueChange = {
            text.value = it
            isFieldValid.value = true
        },
        modifier = modifier,
        textStyle = AppTheme.typography.body.merge(TextStyle(fontWeight = FontWeight.Medium)),
        label = {
            Text(
                text = label,
                style = AppTheme.typography.caption.merge(TextStyle(fontWeight = FontWeight.Bold))
            )
        },
        isError = !isFieldValid.value,
        keyboardOptions = KeyboardOptions(imeAction = imeAction),
        keyboardActions = KeyboardActions(onGo = onKeyboardAction),
        colors = colors,
    )

    // The message appears only while invalid, aligned to the column's end and padded to line up
    // with the field's right edge.
    if (!isFieldValid.value) {
        Text(
            text = errorMessage,
            modifier = with(columnScope) { Modifier.align(Alignment.End) }
                .padding(end = dimensions.screenPadding),
            color = AppTheme.colors.error,
            style = AppTheme.typography.caption,
        )
    }
}

/**
 * Only emptiness is checked, so "" is invalid but " " counts as valid. The result is stored for
 * the field and also returned, so a caller can combine several checks.
 */
fun validateName(name: MutableState<String>, isFieldValid: MutableState<Boolean>): Boolean {
    isFieldValid.value = name.value.isNotEmpty()
    return isFieldValid.value
}

/**
 * Validity comes entirely from isValidEmail. As with validateName, the result both updates the
 * field's error state and is returned.
 */
fun validateEmail(email: MutableState<String>, isFieldValid: MutableState<Boolean>): Boolean {
    isFieldValid.value = email.value.isValidEmail()
    return isFieldValid.value
}
