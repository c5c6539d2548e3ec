/*
 * Compose widgets for a Wi-Fi setup form: a password field, a network-name field, and two error
 * blocks. Each field reads its text from a TextFieldState and writes edits back to it. Each field
 * also reports focus changes to that state and asks shouldShowError() whether to draw error
 * styling. PasswordField also reads currentError after drawing the field and places the matching
 * error block under it. Whether the password is shown is kept locally in the composable, not in
 * TextFieldState.
 */
package com.syrerex.companion.app.ui.widgets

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.AccentColor
import com.syrerex.common.theme.Linen
import com.syrerex.companion.app.ui.wifiSetup.TextFieldState
import com.syrerex.companion.app.ui.wifiSetup.WifiError
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R

/**
 * Emits a spacer and then the incorrect-password message in Linen. They are laid out by whatever
 * parent holds the caller, so they stack below the field only inside a vertical container.
 */
@Composable
fun PasswordValidationError() {
    val dimensions = AppTheme.dimensions

    // Gives a fixed spacingXXL gap above the message.
    Spacer(modifier = Modifier.height(dimensions.spacingXXL))
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(id = R.string.incorrect_password),
            style = LocalTextStyle.current.copy(
                color = Linen
            ),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Emits a spacer, then a centred column with an error icon above the network-error text.
 */
@Composable
fun NetworkError() {
    val dimensions = AppTheme.dimensions
    // The spacer and the column's top padding both use spacingXXL, so in a vertical parent the
    // icon sits two of them below the field. For example, if spacingXXL were 16.dp, the gap would
    // be 32.dp.
    Spacer(modifier = Modifier.height(dimensions.spacingXXL))
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(top = dimensions.spacingXXL)
    ) {
        // The icon uses a fixed 38.dp size rather than a theme dimension.
        Image(
            painter = painterResource(id = R.drawable.ic_error_circle),
            contentDescription = stringResource(id = R.string.error_icon),
            modifier = Modifier.size(38.dp)
        )
        Text(
            text = stringResource(id = R.string.network_error),
            style = LocalTextStyle.current.copy(
                color = Linen
            ),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun PasswordField(
    passwordState: TextFieldState,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Done,
    onDone: () -> Unit = {}
) {
    // Starts hidden. Because this is plain remember, the flag survives recomposition but resets
    // when the field leaves the composition.
    val visible = remember { mutableStateOf(false) }

    // onDone runs only for the IME Done action. If a caller passes another imeAction, pressing it
    // does not call onDone.
    TextField(
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged {
                // Lets the state track focus, which feeds shouldShowError() and so the isError
                // styling.
                passwordState.onFocusChanged(it.isFocused)
            }
            .semantics {
                testTagsAsResourceId = true
                // testTagsAsResourceId exposes this tag as a resource id, so UI tests can find the
                // field by it.
                testTag = "txt-wifiPasswordFieldInput"
            },
        value = passwordState.text,
        onValueChange = {
            passwordState.text = it
            if (passwordState.errorVisible) {
                // Typing clears any shown error at once, so a rejected password stops looking
                // wrong as soon as the user edits it.
                passwordState.errorVisible = false
            }
            if (passwordState.dirty) {
                // Clearing dirty on each edit also affects anything that reads dirty, such as
                // shouldShowError().
                passwordState.dirty = false
            }
        },
        textStyle = MaterialTheme.typography.bodyLarge,
        label = { Text(text = "Password") },
        trailingIcon = {
            if (visible.value) {
                // The icon shows the current state: the open eye means the text is visible, and
                // tapping hides it.
                IconButton(onClick = { visible.value = false }) {
                    Icon(
                        imageVector = Icons.Filled.Visibility,
                        contentDescription = null
                    )
                }
            } else {
                // The crossed-out eye means the text is masked, and tapping reveals it through
                // VisualTransformation.None.
                IconButton(onClick = { visible.value = true }) {
                    Icon(
                        imageVector = Icons.Filled.VisibilityOff,
                        contentDescription = null
                    )
                }
            }
        },
        isError = passwordState.shouldShowError(),
        visualTransformation = if (visible.value) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions.Default.copy(
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Password,
            imeAction = imeAction
        ),
        keyboardActions = KeyboardActions(
            onDone = { onDone() }
        ),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.background,
            unfocusedContainerColor = MaterialTheme.colorScheme.background,
            cursorColor = AccentColor,
            focusedIndicatorColor = AccentColor,
            focusedLabelColor = AccentColor
        )
    )
    // Runs after the TextField, so the chosen error block comes after the field in the parent
    // layout. Any other value of currentError adds nothing.
    when (passwordState.currentError) {
        WifiError.PASSWORD_ERROR -> PasswordValidationError()

        WifiError.NETWORK_ERROR -> NetworkError()

        else -> {}
    }
}

/**
 * Unlike PasswordField, edits here do not clear errorVisible or dirty, so an error stays until
 * other code resets it. The modifier has no default here.
 */
@Composable
fun NetworkName(
    modifier: Modifier,
    networkName: TextFieldState,
    imeAction: ImeAction = ImeAction.Next,
    onDone: () -> Unit = {}
) {

    // With the default Next action, onDone is not called; Compose's default handling moves focus
    // to the next field instead.
    TextField(
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged {
                // Focus changes go to the same state that shouldShowError() reads.
                networkName.onFocusChanged(it.isFocused)
            }
            .semantics {
                testTagsAsResourceId = true
                // Like the password tag, it is exposed as a resource id for UI tests.
                testTag = "txt-wifiNetworkNameTextField"
            },
        value = networkName.text,
        onValueChange = {
            networkName.text = it
        },
        textStyle = MaterialTheme.typography.bodyLarge,
        label = { Text(text = "Network name") },
        isError = networkName.shouldShowError(),
        keyboardOptions = KeyboardOptions.Default.copy(
            imeAction = imeAction
        ),
        keyboardActions = KeyboardActions(
            onDone = { onDone() }
        ),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.background,
            unfocusedContainerColor = MaterialTheme.colorScheme.background,
            cursorColor = AccentColor,
            focusedIndicatorColor = AccentColor,
            focusedLabelColor = AccentColor
        )
    )
}
