/*
 * Themed Compose buttons: a filled button, an outlined button with a primary-colored border, and a
 * full-width confirm button. The filled and outlined buttons each have a string-resource overload
 * that resolves the text with stringResource and passes everything to the String overload, so each
 * style is defined once. Those String overloads tag their label for UI tests. Private previews
 * render each button under JuneTheme with both flag values.
 */
package com.zensaro.companion.widgets

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.zensaro.companion.R
import com.syrerex.companion.theme.AppTheme
import com.zensaro.companion.theme.JuneTheme

@Composable
fun JuneOutlinedButton(
    @StringRes textResId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    JuneOutlinedButton(
        text = stringResource(textResId),
        onClick = onClick,
        modifier = modifier,
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun JuneOutlinedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        border = BorderStroke(1.dp, MaterialTheme.colors.primary),
    ) {
        // The tag is a fixed string that does not depend on text. testTagsAsResourceId exposes it
        // as a resource id for UI automation, which is why the function opts in to
        // ExperimentalComposeUiApi.
        Text(text = text, modifier = Modifier.semantics {
            testTagsAsResourceId = true
            testTag = "btn-removeAlertButton" })
    }
}

@Composable
fun JuneButton(
    @StringRes textResId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String? = null
) {
    JuneButton(
        text = stringResource(textResId),
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        contentDescription = contentDescription
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun JuneButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String? = null
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            contentColor = Color.White,
        )
    ) {
        Text(
            text = text,
            modifier = Modifier.semantics {
                // The content description doubles as the test tag when given
                contentDescription?.let {
                    testTagsAsResourceId = true
                    testTag = it
                }
            }
        )
    }
}

/**
 * Unlike JuneButton, enabled has no default, so every call site must decide it.
 */
@Composable
fun EnableJuneButton(
    @StringRes textResId: Int,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean
) {
    Button(
        onClick = { onConfirm() },
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp),
        enabled = enabled,
        shape = AppTheme.shapes.medium,
    ) {
        Text(
            text = stringResource(textResId),
        )
    }
}

@CombinedPreview
@Composable
private fun JuneButtonDarkPreview() {
    // Each preview pair passes true and false to JuneTheme, so the same button renders under both
    // theme variants.
    JuneTheme(true) {
        JuneButton(R.string.done_action, {})
    }
}

@CombinedPreview
@Composable
private fun JuneButtonLightPreview() {
    JuneTheme(false) {
        JuneButton(R.string.done_action, {})
    }
}

@CombinedPreview
@Composable
private fun JuneOutlinedButtonDarkPreview() {
    JuneTheme(true) {
        JuneOutlinedButton(
            textResId = R.string.defaultLabel,
            onClick = { },
        )
    }
}

@CombinedPreview
@Composable
private fun JuneOutlinedButtonLightPreview() {
    JuneTheme(false) {
        JuneOutlinedButton(
            textResId = R.string.defaultLabel,
            onClick = { },
        )
    }
}
