/*
 * Shows the screen where the user types the password for a chosen Wi-Fi network and asks the
 * appliance to connect, then reacts to the progress the appliance reports. The public composable
 * gets a WifiSetupViewModel, collects its progress and passes it with callbacks to a private
 * screen that does not hold the view model. That screen keeps one PasswordState, which both the
 * input content and the progress handler read and write. Submitting sets the state's submitted
 * flag and calls applyNetworkCredentials with the SSID and password. Later progress values clear
 * that flag, set a password or network error, or call the completion callback.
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
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import org.lighthousegames.logging.logging
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.ScreenHeader
import com.syrerex.common.widgets.ProgressButton
import com.syrerex.companion.app.ui.widgets.PasswordField
import com.syrerex.companion.appliance.wifi.WifiConfigProgress
import com.syrerex.companion.widgets.NavigateUpButton
import com.syrerex.connect.R
import com.syrerex.connectivity.WifiSecurityType
import com.syrerex.model.WifiConnectionStatus

private val logger = logging()

/**
 * The view model comes from Hilt's assisted factory, built with applianceId. Only
 * WifiSecurityType.OPEN marks the network as open, which lets connect run without a valid
 * password.
 */
@Composable
fun EnterPasswordScreen(
    networkSSID: String,
    securityType: WifiSecurityType,
    applianceId: String,
    model: WifiSetupViewModel = hiltViewModel<WifiSetupViewModel, WifiSetupViewModel.Factory>(
        creationCallback = { it.create(applianceId) }
    ),
    backClicked: () -> Unit,
    wifiSetupComplete: () -> Unit,
    onHelp: () -> Unit
) {
    // The State object is passed on rather than its value, so the child composables read it
    // themselves and recompose when it changes.
    val wifiConfigProgress = model.wifiConfigProgress.collectAsState()
    // System back calls the same callback as the navigate-up button in the app bar.
    BackHandler(onBack = backClicked)
    EnterPasswordScreen(
        networkSSID = networkSSID,
        isOpen = securityType == WifiSecurityType.OPEN,
        wifiConfigProgress = wifiConfigProgress,
        backClicked = backClicked,
        onConnect = model::applyNetworkCredentials,
        wifiSetupComplete = wifiSetupComplete,
        onHelp = onHelp
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EnterPasswordScreen(
    networkSSID: String,
    isOpen: Boolean,
    wifiConfigProgress: State<WifiConfigProgress?>,
    backClicked: () -> Unit,
    onConnect: (ssid: String, password: String) -> Unit,
    wifiSetupComplete: () -> Unit,
    onHelp: () -> Unit
) {
    // A single PasswordState lives for this screen's composition. Errors and the submitted flag
    // that the handler writes reach the field and button through this shared instance.
    val passwordState = remember { PasswordState() }
    Surface(modifier = Modifier.fillMaxSize()) {
        val dimensions = CommonTheme.dimensions
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            TopAppBar(
                title = { Text(stringResource(R.string.enter_password_title)) },
                navigationIcon = {
                    NavigateUpButton(onClick = backClicked)
                },
                actions = {
                    IconButton(onClick = onHelp) {
                        Icon(Icons.Outlined.Info, contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = CommonTheme.colors.background)
            )
            ScreenHeader(
                text = stringResource(R.string.enter_password_title),
                top = dimensions.spacingXXL,
                start = 0.dp,
                end = 0.dp
            )
            EnterPasswordScreenContent(networkSSID, isOpen, passwordState, onConnect)
        }
    }
    // This draws nothing. It only runs effects and writes to passwordState, so its place after the
    // Surface does not change the layout.
    HandleWifiConnectionStatus(passwordState, wifiConfigProgress, wifiSetupComplete)
}

@Composable
internal fun HandleWifiConnectionStatus(
    passwordState: PasswordState,
    wifiConfigProgress: State<WifiConfigProgress?>,
    wifiSetupCompleted: () -> Unit
) {
    // The effect is keyed on the current progress value, so it runs again each time a different
    // value arrives.
    LaunchedEffect(wifiConfigProgress.value) {
        logger.debug { "connection progress: ${wifiConfigProgress.value}" }
        // An attempt that has ended clears the submitted flag, so the connect button stops
        // showing busy and a retry shows it again.
        val progress = wifiConfigProgress.value
        if (progress == WifiConfigProgress.ApplianceNotFound ||
            progress is WifiConfigProgress.FromAppliance && progress.status != WifiConnectionStatus.CONNECTING
        ) {
            passwordState.submitted = false
        }
    }
    // This when runs on every recomposition, so an error assignment repeats for as long as the
    // same status is current.
    when (val progress = wifiConfigProgress.value) {
        is WifiConfigProgress.FromAppliance -> {
            when (progress.status) {
                WifiConnectionStatus.CONNECTED, WifiConnectionStatus.CONNECTED_NO_INTERNET -> {
                    // A Unit key runs the callback once while this branch stays in composition. If
                    // the status leaves CONNECTED and later returns, the callback runs again.
                    LaunchedEffect(Unit) { wifiSetupCompleted() }
                }

                // Both password statuses map to the same PASSWORD_ERROR. They are not told apart
                // on screen.
                WifiConnectionStatus.INVALID_PASSWORD_FORMAT,
                WifiConnectionStatus.INVALID_PASSWORD -> {
                    passwordState.error = WifiError.PASSWORD_ERROR
                }

                WifiConnectionStatus.NETWORK_NOT_FOUND, WifiConnectionStatus.UNSUPPORTED_NETWORK_TYPE -> {
                    passwordState.error = WifiError.NETWORK_ERROR
                }

                WifiConnectionStatus.CONNECTING -> {
                    logger.debug { "connecting" }
                }

                // These statuses only log and set no error. Because none of them is CONNECTING,
                // the effect above still clears submitted, so the button stops showing busy.
                WifiConnectionStatus.TIMED_OUT,
                WifiConnectionStatus.DISABLED,
                WifiConnectionStatus.UNKNOWN -> {
                    logger.debug { "not handled ${wifiConfigProgress.value}" }
                }
            }

        }

        // ApplianceNotFound sets no error here. The effect above still resets submitted for it.
        WifiConfigProgress.ApplianceNotFound,
        WifiConfigProgress.SendingCredentials,
        null -> Unit
    }
}

@Composable
private fun ConnectedNetworkTitle(networkSSID: String) {
    Column {
        Text(
            buildAnnotatedString {
                append(stringResource(R.string.enter_password_text))
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    // The SSID is appended in bold after a space and wrapped in typographic double
                    // quotes, for example “Home”.
                    append(" \u201c$networkSSID\u201d")
                }
            },
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
private fun EnterPasswordScreenContent(
    networkSSID: String,
    isOpen: Boolean,
    passwordState: PasswordState,
    onConnect: (String, String) -> Unit
) {
    val dimensions = CommonTheme.dimensions
    // On an open network the button is enabled whatever the field holds. An empty password then
    // sends onConnect(ssid, "").
    val connectEnabled = passwordState.isValid || isOpen
    // The keyboard's done action can fire even while the button is disabled, so it checks
    // connectEnabled itself. doConnect has no such check and relies on ProgressButton's isEnabled.
    val onDone = {
        if (connectEnabled) {
            passwordState.submitted = true
            onConnect(networkSSID, passwordState.text)
        }
    }

    val doConnect = {
        passwordState.submitted = true
        onConnect(networkSSID, passwordState.text)
    }

    val focusRequester = remember { FocusRequester() }

    // Focus is requested once, on first composition, so the password field is focused when the
    // screen opens.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    // Shows the button as busy once a valid password has been submitted
    val isLoading = remember(passwordState.isValid, passwordState.submitted) {
        mutableStateOf(passwordState.submitted && passwordState.isValid)
    }

    Column(
        modifier = Modifier
            .imePadding()
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = dimensions.spacingXXL)
    ) {

        Spacer(modifier = Modifier.height(dimensions.spacingXXL))

        ConnectedNetworkTitle(networkSSID)

        Spacer(modifier = Modifier.height(dimensions.spacingXXL))

        // onDone gives the field's keyboard action the same guarded submit. The focus requester
        // set up above is attached here.
        PasswordField(
            passwordState = passwordState,
            onDone = onDone,
            modifier = Modifier
                .focusRequester(focusRequester)
                .padding(top = dimensions.spacingXXL),
        )


        // The weighted spacer takes the leftover height, which pushes the connect button toward
        // the bottom.
        Spacer(modifier = Modifier.weight(1f))

        val connectText = stringResource(R.string.connect_text)
        ProgressButton(
            text = connectText,
            onClick = doConnect,
            modifier = Modifier.padding(vertical = dimensions.spacingXL),
            isEnabled = connectEnabled,
            isLoading = isLoading.value,
            testTag = "btn-enterPasswordConnect"
        )
    }
}

@Composable
@Preview
internal fun EnterPasswordScreenPreview() {
    Column {
        // Index 1 needs at least two entries in WifiNetworkProvider.networks.
        val networkSSID = WifiNetworkProvider.networks[1].ssid
        EnterPasswordScreen(
            networkSSID = networkSSID,
            isOpen = false,
            wifiConfigProgress = remember {
                mutableStateOf(
                    WifiConfigProgress.FromAppliance(
                        WifiConnectionStatus.CONNECTING
                    )
                )
            },
            backClicked = {},
            onConnect = { _, _ -> },
            wifiSetupComplete = { },
            onHelp = { }
        )
    }
}
