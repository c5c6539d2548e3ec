/*
 * Draws a full-width, 50 dp high connect button that calls onConnect when tapped. While
 * passwordState reports loading and the button is enabled, a small white spinner replaces the
 * label; otherwise the label shows the string resource textId.
 */
package com.zensaro.companion.app.ui.widgets

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zensaro.companion.app.ui.wifiSetup.PasswordState
import com.zensaro.companion.theme.AppTheme

/**
 * The opt-in is needed for the experimental testTagsAsResourceId property used below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ConnectButton(
    @StringRes textId: Int,
    enabled: Boolean,
    onConnect: () -> Unit,
    modifier: Modifier,
    passwordState: PasswordState
) {
    val buttonShape = AppTheme.shapes.medium
    // The caller's modifier comes first, and the fixed width, height and test tag are appended
    // after it.
    val buttonModifier = modifier
        .fillMaxWidth()
        .height(50.dp)
        .semantics {
            testTagsAsResourceId = true
            testTag = "btn-wifiNetworkConnect"
        }
    // Keyed on onConnect, so the wrapper lambda keeps the same identity across recompositions and
    // is rebuilt only when onConnect changes.
    val onClick = remember(onConnect) { { onConnect() } }
    Button(
        onClick = onClick,
        modifier = buttonModifier,
        enabled = enabled,
        shape = buttonShape
    ) {
        // Both conditions must hold. For example, if loading is true but enabled is false, the
        // label shows instead of the spinner.
        if (passwordState.isLoading() && enabled) {
            // At 25 dp, the spinner fits inside the 50 dp button height.
            CircularProgressIndicator(
                modifier = Modifier.size(25.dp),
                color = Color.White
            )
        } else {
            Text(
                text = stringResource(id = textId),
                textAlign = TextAlign.Center
            )
        }
    }
}
