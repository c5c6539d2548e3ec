/*
 * Compose text inputs for Wi-Fi setup: a password field and a network-name field, each reading and
 * writing a shared TextFieldState, plus two error blocks shown under the password field. Typing
 * writes the new string straight into the state. Focus changes go to the state's onFocusChanged,
 * and error styling on the field comes from the state's canSubmit result. After the password field
 * is laid out, resolveError picks which error block, if any, is composed below it. Both fields
 * hand the caller's imeAction to the keyboard, but onAction runs only from the onDone handler, so
 * other IME actions never invoke it.
 */
package com.zensaro.companion.app.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.j0
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import com.zensaro.common.theme.AccentColor
import com.zensaro.common.theme.CommonDimensions
import com.zensaro.common.theme.ErrorColor
import com.zensaro.companion.app.ui.wifiSetup.TextFieldState
import com.zensaro.companion.app.ui.wifiSetup.WifiError
import com.zensaro.companion.theme.AppTheme
import com.syrerex.connect.R

/**
 * Wi-Fi password input with a show/hide toggle; shows the matching error message below the field.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
public fun PasswordField(
    passwordState: TextFieldState,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.b(),
    onAction: () -> Unit = {},
) {
    // Visibility is local UI state, kept across recompositions by remember and starting hidden; it
    // is not stored in passwordState, so it resets to hidden whenever the field leaves
    // composition.
    var isPasswordVisible: Boolean by remember { mutableStateOf(false) }
    TextField(
        value = passwordState.text,
        onValueChange = { newString: String ->
            passwordState.text = newString
            if (passwordState.hasError) {
                // Any edit clears a pending error flag, so an error shown for the old text goes
                // away as soon as the user types; the write happens only when the flag is set.
                passwordState.hasError = false
            }

            if (passwordState.changed) {
                // The changed flag is likewise reset on every edit that finds it set, so after
                // typing it is always false.
                passwordState.changed = false
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { focusState ->
                passwordState.onFocusChanged(focusState.g())
            }
            .semantics {
                // Makes test tags in this semantics subtree visible as resource ids to automation
                // tools running outside Compose.
                testTagsAsResourceId = true
                j0("txt-wifiPasswordFieldInput")
            },
        textStyle = MaterialTheme.typography.a(),
        label = {
            Text(text = "Password")
        },
        trailingIcon = {
            if (isPasswordVisible) {
                // The button's label names what a tap will do: "Hide" while the text is readable,
                // "Show" while it is masked; each tap flips isPasswordVisible and recomposes the
                // field.
                IconButton(
                    onClick = {
                        isPasswordVisible = false
                    },
                ) {
                    Text(text = "Hide")
                }
            } else {
                IconButton(
                    onClick = {
                        isPasswordVisible = true
                    },
                ) {
                    Text(text = "Show")
                }
            }
        },
        isError = passwordState.canSubmit(),
        visualTransformation = if (isPasswordVisible) {
            // When visible, the raw text is drawn; otherwise each character is masked on screen,
            // while passwordState.text keeps the real value either way.
            VisualTransformation.None
        } else {
            PasswordVisualTransformation()
        },
        keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = imeAction,
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                onAction()
            },
        ),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = MaterialTheme.colors.n(),
            cursorColor = AccentColor,
            focusedIndicatorColor = AccentColor,
            focusedLabelColor = AccentColor,
        ),
    )
    // Read on every recomposition. Only PASSWORD_ERROR and NETWORK_ERROR add content below the
    // field; any other value leaves nothing there.
    val textError: WifiError = passwordState.resolveError()
    if (textError == WifiError.PASSWORD_ERROR) {
        PasswordValidationError()
    } else if (textError == WifiError.NETWORK_ERROR) {
        NetworkError()
    }
}

/**
 * Wi-Fi network name input.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
public fun NetworkName(
    networkName: TextFieldState,
    imeAction: ImeAction = ImeAction.d(),
    onAction: () -> Unit = {},
) {
    // Unlike the password field, edits here leave hasError and changed alone, and the modifier
    // chain starts from a fresh Modifier, so callers cannot add layout options.
    TextField(
        value = networkName.text,
        onValueChange = { newString: String ->
            networkName.text = newString
        },
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { focusState ->
                networkName.onFocusChanged(focusState.g())
            }
            .semantics {
                testTagsAsResourceId = true
                j0("txt-wifiNetworkNameTextField")
            },
        textStyle = MaterialTheme.typography.a(),
        label = {
            Text(text = "Network name")
        },
        isError = networkName.canSubmit(),
        keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = imeAction,
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                onAction()
            },
        ),
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = MaterialTheme.colors.n(),
            cursorColor = AccentColor,
            focusedIndicatorColor = AccentColor,
            focusedLabelColor = AccentColor,
        ),
    )
}

/**
 * Error message shown below the password field when the password was rejected.
 */
@Composable
public fun PasswordValidationError() {
    // The theme spacing separates the message from the field above it.
    Spacer(
        modifier = Modifier.height(AppTheme.dimensions.spacing),
    )
    Row(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(
            text = stringResource(R.string.incorrect_password),
            modifier = Modifier.fillMaxWidth(),
            style = LocalTextStyle.current.copy(
                color = ErrorColor,
            ),
        )
    }
}

/**
 * Error icon and message shown below the password field when the network could not be reached.
 */
@Composable
public fun NetworkError() {
    // Dimensions are read once, so the spacer and the column's top padding use the same value; the
    // icon therefore sits two spacings below the field, e.g. 16 dp if spacing is 8 dp.
    val dimensions: CommonDimensions = AppTheme.dimensions
    Spacer(
        modifier = Modifier.height(dimensions.spacing),
    )
    Column(
        modifier = Modifier.padding(top = dimensions.spacing),
        horizontalAlignment = Alignment.e(),
    ) {
        // The icon has a fixed 38 dp size and a localized content description, so screen readers
        // announce it rather than skipping it.
        Image(
            painter = painterResource(R.drawable.ic_error_circle),
            contentDescription = stringResource(R.string.error_icon),
            modifier = Modifier.size(38.dp),
        )
        Text(
            text = stringResource(R.string.network_error),
            modifier = Modifier.fillMaxWidth(),
            style = LocalTextStyle.current.copy(
                color = ErrorColor,
            ),
        )
    }
}
