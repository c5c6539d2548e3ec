/*
 * Shows a form for typing a Wi-Fi network name and password by hand and sends them to a view model
 * created for one appliance. The public screen owns the model and both field states, collects the
 * model's configuration progress, and passes the states to a private stateless overload that draws
 * the top bar, header and form. The keyboard Done action on the password field and the connect
 * button both send the name and password to the model's applyNetworkCredentials. The password
 * state and the progress state then go to HandleWifiConnectionStatus together with the completion
 * callback.
 */
package com.syrerex.companion.app.ui.wifiSetup

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.theme.CommonTheme
import com.syrerex.companion.theme.AppTheme
import com.syrerex.common.ui.ScreenHeader
import com.syrerex.common.widgets.OneShotButton
import com.syrerex.companion.app.ui.widgets.NetworkName
import com.syrerex.companion.app.ui.widgets.PasswordField
import com.syrerex.companion.widgets.NavigateUpButton
import com.syrerex.connect.R

/**
 * The default model comes from Hilt's assisted factory, built with create(applianceId), so each
 * appliance id gets its own WifiSetupViewModel; callers can pass a model directly instead.
 */
@Composable
fun ManualWifiConnectScreen(
    applianceId: String,
    model: WifiSetupViewModel = hiltViewModel<WifiSetupViewModel, WifiSetupViewModel.Factory>(
        creationCallback = { factory -> factory.create(applianceId) },
    ),
    backClicked: () -> Unit,
    wifiSetupComplete: () -> Unit,
    onHelp: () -> Unit,
) {
    // The system back gesture calls the same callback as the top bar's up button, so both exits
    // behave the same.
    BackHandler(onBack = backClicked)

    // Both states are remembered so typed text survives recomposition, and the same instances are
    // shared by the form and the status handler.
    val networkNameState = remember { TextFieldState() }
    val passwordState = remember { PasswordState() }
    // The value is kept as a State rather than read here, so HandleWifiConnectionStatus reads the
    // latest progress itself.
    val status = model.wifiConfigProgress.collectAsState()

    ManualWifiConnectScreen(
        state = networkNameState,
        state1 = passwordState,
        onBack = backClicked,
        onHelp = onHelp,
        onConnect = model::applyNetworkCredentials,
    )

    // It gets the same PasswordState whose submitted flag the form sets, which links a connection
    // attempt to the password that was sent.
    HandleWifiConnectionStatus(passwordState, status, wifiSetupComplete)
}

/**
 * Stateless layout that only takes states and callbacks, so the preview can render it without a
 * view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ManualWifiConnectScreen(
    state: TextFieldState,
    state1: PasswordState,
    onBack: () -> Unit,
    onHelp: () -> Unit,
    onConnect: (String, String) -> Unit,
) {
    Scaffold(modifier = Modifier.fillMaxSize(), topBar = {
        TopAppBar(
            title = {},
            navigationIcon = {
                NavigateUpButton(onClick = onBack)
            },
            actions = {
                TextButton(onClick = onHelp) {
                    Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = CommonTheme.colors.background),
        )
    }, content = { innerPadding ->
        val dimensions = CommonTheme.dimensions
        Column(
            modifier = Modifier.padding(innerPadding).fillMaxSize(),
        ) {
            ScreenHeader(
                text = stringResource(R.string.manual_wifi_title),
                top = dimensions.spacingXXL,
            )
            // The header sits above the scrolling content, so it stays in place while the form
            // scrolls.
            ManualWifiConnectScreenContent(state, state1, onConnect)
        }
    })
}

@Composable
private fun ManualWifiTitle(
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(R.string.manual_connect_text),
        modifier = modifier.fillMaxWidth(),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.bodyLarge,
    )
}

@Composable
private fun ManualWifiConnectScreenContent(
    state: TextFieldState,
    state1: PasswordState,
    onConnect: (String, String) -> Unit,
) {
    val dimensions = CommonTheme.dimensions
    // The remember is keyed on isValid, so each change in validity creates a fresh flag set to
    // submitted && isValid; a password that turns invalid resets the flag to false.
    val connectClicked = remember(state1.isValid) {
        mutableStateOf(state1.submitted && state1.isValid)
    }
    // The requester is tied to the network name field, and LaunchedEffect(Unit) runs one time when
    // this content enters composition.
    val focusRequester = remember { FocusRequester() }
    // Focus the network name field when the screen opens.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    // Both conditions must hold: with the name "" or an invalid password, both the button and the
    // Done shortcut do nothing.
    val buttonEnabled = state.text.isNotEmpty() && state1.isValid
    Column(
        modifier = Modifier
            .imePadding()
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = dimensions.spacingXXL),
    ) {
        Spacer(Modifier.height(dimensions.spacingXXL))
        ManualWifiTitle()
        Spacer(Modifier.height(dimensions.spacingXXL))
        NetworkName(
            modifier = Modifier.focusRequester(focusRequester),
            networkName = state,
            onDone = {},
        )
        Spacer(Modifier.height(dimensions.spacingXXL))
        PasswordField(
            passwordState = state1,
            onDone = {
                if (buttonEnabled && !connectClicked.value) {
                    connectClicked.value = true
                    state1.submitted = true
                    onConnect(state.text, state1.text)
                }
            },
        )
        // The weighted spacer takes up the leftover height and pushes the connect button toward
        // the bottom.
        Spacer(Modifier.weight(1f))
        // The same connectClicked flag is passed as clickedState, so the button and the Done path
        // share one record of whether a connect was sent.
        OneShotButton(
            text = stringResource(R.string.connect_text),
            onClick = {
                state1.submitted = true
                onConnect(state.text, state1.text)
            },
            modifier = Modifier.padding(vertical = dimensions.spacingM).testTag("btn-wifiNetworkConnect"),
            enabled = buttonEnabled,
            clickedState = connectClicked,
        )
    }
}

/**
 * Fills both fields with sample text, so the connect button shows as enabled whenever the sample
 * password counts as valid.
 */
@PreviewLightDark
@Composable
internal fun ManualWifiConnectPreview(
    @PreviewParameter(ManualWifiPreviewProvider::class) setupState: @Composable (@Composable () -> Unit) -> Unit,
) {
    val state = TextFieldState()
    state.text = "Sample-WiFi"

    val state1 = PasswordState()
    state1.text = "password"

    setupState {
        ManualWifiConnectScreen(
            state = state,
            state1 = state1,
            onBack = {},
            onHelp = {},
            onConnect = { _, _ ->
                // Preview stub
            },
        )
    }
}

/** Wraps the previewed screen in the app's theme. */
internal class ManualWifiPreviewProvider : PreviewParameterProvider<@Composable (@Composable () -> Unit) -> Unit> {
    /**
     * A single value that wraps the previewed content in AppTheme.
     */
    override val values = sequenceOf<@Composable (@Composable () -> Unit) -> Unit>({ content -> AppTheme { content() } })
}
