/*
 * Two reusable Compose form controls: a single-line text field for plain, email or password input,
 * and a newsletter consent checkbox with its caption. Both are stateless toward their callers: the
 * current value comes in as a parameter and every change goes out through the callback, so the
 * caller owns the state. The only internal state is the password show/hide toggle. Each control
 * tags its semantics through a private helper so UI tests can find it by resource ID.
 */
package com.syrerex.companion.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrerex.common.ui.ContentAlpha
import com.syrerex.common.ui.LocalContentAlpha
import com.syrerex.companion.theme.AppTheme

/**
 * Takes the caller's value and error and reports each edit, the clear button included, through
 * onValueChange. The text changes on screen only once the caller passes the new value back.
 */
@Composable
fun FormField(
    label: String,
    value: String,
    // Shown in the label slot; the label itself is used as placeholder and test tag
    title: String = label,
    type: FieldType = FieldType.TEXT,
    error: String? = null,
    onValueChange: (String) -> Unit
) {
    // May be null where no software keyboard controller exists, so the Done action calls hide with
    // a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Held with remember, so the toggle survives recomposition but not recreation of the
    // composition, and it starts hidden each time the field is first composed.
    var passwordVisible by remember { mutableStateOf(false) }

    Column(Modifier.fillMaxWidth()) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            label = { Text(text = title, style = AppTheme.typography.caption) },
            placeholder = {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
                    // The placeholder text is dimmed to the disabled alpha so it reads as a hint
                    // rather than entered text.
                    Text(text = label, style = AppTheme.typography.body)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .semantics { applyTestTag(label) },
            textStyle = AppTheme.typography.body,
            isError = error != null,
            visualTransformation = if (type == FieldType.PASSWORD && !passwordVisible) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = KeyboardOptions.Default.copy(
                imeAction = ImeAction.Done,
                keyboardType = when (type) {
                    // The keyboard type and the masking rule both key off type, so a password
                    // field gets a password keyboard and masked text together.
                    FieldType.TEXT -> KeyboardType.Text
                    FieldType.EMAIL -> KeyboardType.Email
                    FieldType.PASSWORD -> KeyboardType.Password
                }
            ),
            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = AppTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                unfocusedTextColor = AppTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                focusedContainerColor = AppTheme.colors.surface,
                unfocusedContainerColor = AppTheme.colors.surface,
                cursorColor = AppTheme.colors.primary,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent,
                focusedLabelColor = AppTheme.colors.onSurface.copy(alpha = ContentAlpha.high),
                unfocusedLabelColor = AppTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                focusedPlaceholderColor = AppTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                errorBorderColor = AppTheme.colors.error
            ),
            trailingIcon = {
                Row {
                    // Trailing icons share one Row, so a non-empty password field shows the
                    // visibility toggle followed by the clear button.
                    if (type == FieldType.PASSWORD) {
                        // Flips only the local mask state and never touches the value, so the
                        // caller sees no change event.
                        IconButton(onClick = { passwordVisible = !passwordVisible }) {
                            Icon(
                                imageVector = if (passwordVisible) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                                contentDescription = if (passwordVisible) {
                                    // The description states the current visibility, not the
                                    // action the button will take.
                                    stringResource(R.string.password_visible)
                                } else {
                                    stringResource(R.string.password_hidden)
                                }
                            )
                        }
                    }
                    // Clears the current input
                    if (value.isNotEmpty()) {
                        // Sends an empty string through the same callback as typing, so the caller
                        // clears it like any other edit; the button then disappears because value
                        // is empty.
                        IconButton(onClick = { onValueChange("") }) {
                            Icon(imageVector = Icons.Default.Clear, contentDescription = null)
                        }
                    }
                }
            }
        )

        // Any non-null error counts, including an empty string, which turns on the error styling
        // with no visible message.
        if (error != null) {
            Text(
                text = error,
                modifier = Modifier.height(AppTheme.dimensions.small),
                color = AppTheme.colors.error,
                style = AppTheme.typography.caption
            )
        } else {
            // Keeps the same height reserved below the field whether or not an error shows, so
            // nearby fields do not shift when an error appears or goes away; the error text itself
            // is held to that height.
            Spacer(Modifier.height(AppTheme.dimensions.small))
        }
    }

}

/**
 * Stateless like FormField: checked comes from the caller and taps are reported through
 * onCheckedChange.
 */
@Composable
fun NewsletterCheckBox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .wrapContentHeight(Alignment.Bottom)
            .padding(
                start = AppTheme.dimensions.small,
                end = AppTheme.dimensions.small,
                bottom = AppTheme.dimensions.medium
            )
    ) {
        // Setting the minimum interactive size to unspecified drops the enlarged touch target that
        // Material adds around the checkbox, so it sits close to its caption inside the Row
        // padding.
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .semantics { applyTestTagNewsletter() },
                colors = CheckboxDefaults.colors(
                    uncheckedColor = AppTheme.colors.primary,
                    checkmarkColor = AppTheme.colors.onSecondary,
                    checkedColor = AppTheme.colors.secondary
                ).copy(
                    uncheckedBorderColor = AppTheme.colors.outline,
                    checkedBorderColor = AppTheme.colors.outline
                )
            )
        }

        // The weight makes the caption fill the width left after the checkbox, so long consent
        // text wraps instead of pushing the checkbox off the row.
        Text(
            text = stringResource(R.string.newsletter_consent),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = AppTheme.dimensions.small)
                .weight(1.0F),
            style = AppTheme.typography.caption,
            color = AppTheme.colors.onSurface
        )
    }
}

/**
 * Builds the field's tag from its label with spaces removed, so the label "Email Address" gives
 * "txt-inputFieldEmailAddress"; only space characters are stripped.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun SemanticsPropertyReceiver.applyTestTag(name: String) {
    // Exposes test tags as view resource IDs so tests outside Compose, such as UI Automator, can
    // match them.
    testTagsAsResourceId = true
    testTag = "txt-inputField${name.replace(" ", "")}"
}

@OptIn(ExperimentalComposeUiApi::class)
private fun SemanticsPropertyReceiver.applyTestTagNewsletter() {
    testTagsAsResourceId = true
    // A fixed tag, so two newsletter checkboxes on one screen would share the same ID.
    testTag = "chk-newsLetterCheckBox"
}
