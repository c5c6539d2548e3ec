/*
 * Shows a screen where the user types a Wi-Fi network name and password by hand and sends them to
 * the setup view model. ManualWifiConnectScreen holds the text states and the collected view-model
 * flows. It passes the input states to the scrolling content and hands the connection results to
 * ConnectionStatusHandler. The list and the app bar share one LazyListState. Both the Connect
 * button and the keyboard Done action set the password state's changed flag and then call
 * applyNetworkCredentials with both texts. The two previews render the same content under
 * CompanionTheme with no-op callbacks, so no view model is needed.
 */
package com.zensaro.companion.app.ui.wifiSetup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.companion.app.ui.widgets.ConnectButton
import com.zensaro.companion.app.ui.widgets.NetworkName
import com.zensaro.companion.app.ui.widgets.PasswordField
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.CompanionTheme
import com.zensaro.companion.widgets.ScrollingAppBar
import com.syrerex.connect.R
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

private val log: KmLog = logging()

@Composable
fun ManualWifiConnectScreen(applianceId: String, model: WifiSetupViewModel = hiltViewModel(), backClicked: () -> Unit, wifiSetupComplete: () -> Unit, onHelp: () -> Unit) {
    // This call sits in the composable body rather than an effect, so it runs on every
    // recomposition, not just the first.
    model.setApplianceId(applianceId)

    // collectAsState turns each view-model flow into Compose State, so new status values recompose
    // this screen.
    val connectedWifi = model.connectedWifi.collectAsState()
    val connectionStatus = model.connectionStatus.collectAsState()

    // remember keeps both input states across recompositions. The content writes them, and
    // ConnectionStatusHandler reads them below.
    val networkName = remember { TextFieldState() }
    val passwordState = remember { PasswordState() }

    Surface(modifier = Modifier.fillMaxSize()) {
        // The same list state goes to the content and to ScrollingAppBar, so the bar follows the
        // list's scroll position.
        val scrollState = rememberLazyListState()

        Column {
            Box {
                ManualWifiConnectScreenContent(model::applyNetworkCredentials, networkName, passwordState, scrollState)
                // In a Box, later children draw on top, so the app bar overlays the list.
                ScrollingAppBar(scrollState, R.string.manual_wifi_title, backClicked, onHelp, null)
            }
        }
    }

    // This sits outside the Surface and gets the network name as read in this composition, plus
    // the State holders, so it sees the latest status.
    ConnectionStatusHandler(connectionStatus, networkName.text, connectedWifi, passwordState, wifiSetupComplete)
}


@Composable
fun ManualWifiConnectScreenContent(
    applyNetworkCredentials: (String, String) -> Unit,
    networkName: TextFieldState,
    passwordState: PasswordState,
    scrollState: LazyListState
) {
    val dimens = AppTheme.current()

    Column {
        LazyColumn(
            modifier = Modifier.padding(start = dimens.screenPadding, end = dimens.screenPadding),
            state = scrollState,
            contentPadding = PaddingValues(top = dimens.bottomPadding),
            content = {
                item {
                    Spacer(modifier = Modifier.height(dimens.screenPadding))
                    ManualWifiTitle()
                    Spacer(modifier = Modifier.height(dimens.screenPadding))
                    // The Next action on the name field is a no-op. The password FocusRequester
                    // below is attached but never requested here.
                    NetworkName(networkName = networkName, onNext = {})
                    Spacer(modifier = Modifier.height(dimens.screenPadding))
                    val passwordFocus = remember { FocusRequester() }
                    // The keyboard Done action uses the same flag-then-submit order as the Connect
                    // button.
                    PasswordField(passwordState, Modifier.focusRequester(passwordFocus), onDone = {
                        passwordState.changed = true
                        applyNetworkCredentials(networkName.text, passwordState.text)
                    })
                    Spacer(modifier = Modifier.height(dimens.screenPadding))
                    ConnectButton(
                        R.string.connect_text,
                        networkName.text.isNotEmpty() && passwordState.isValid(),
                        {
                            // The password state is marked changed before the name and password
                            // texts go to the view model.
                            passwordState.changed = true
                            applyNetworkCredentials(networkName.text, passwordState.text)
                        },
                        Modifier.padding(top = 60.dp, bottom = 20.dp),
                        passwordState
                    )
                }
            }
        )
    }
}


@Composable
fun ManualWifiTitle() {
    // stringResource resolves against the current configuration, so the title follows the device
    // locale.
    val text = stringResource(R.string.manual_connect_text)

    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.subtitle1
    )
}

@Preview
@Composable
fun ManualWifiConnectLightPreview() {
    // The preview owns fresh states, and the no-op credentials lambda replaces the view-model
    // call.
    val name = remember { TextFieldState() }
    val password = remember { PasswordState() }

    // The only difference from the dark preview is the flag passed to CompanionTheme.
    CompanionTheme(false) {
        Surface(modifier = Modifier.fillMaxSize()) {
            val scrollState = rememberLazyListState()
            Column {
                Box {
                    ManualWifiConnectScreenContent({ _: String, _: String -> }, name, password, scrollState)
                    ScrollingAppBar(scrollState, R.string.manual_wifi_title, {}, {}, null)
                }
            }
        }
    }
}

@Preview
@Composable
fun ManualWifiConnectDarkPreview() {
    val name = remember { TextFieldState() }
    val password = remember { PasswordState() }

    // The same layout as the light preview, with true passed to CompanionTheme.
    CompanionTheme(true) {
        Surface(modifier = Modifier.fillMaxSize()) {
            val scrollState = rememberLazyListState()
            Column {
                Box {
                    ManualWifiConnectScreenContent({ _: String, _: String -> }, name, password, scrollState)
                    ScrollingAppBar(scrollState, R.string.manual_wifi_title, {}, {}, null)
                }
            }
        }
    }
}
