/*
 * Compose UI for choosing a Wi-Fi network. The stateful SelectNetworkScreen gives the appliance id
 * to WifiSetupViewModel, starts a scan fetch and collects the connected network and scan list as
 * Compose State. It then hands them to the stateless overload, which the previews also drive with
 * fixed data. That overload stacks the scrolling content and a collapsing app bar in one Box, and
 * both share a single LazyListState. The content shows a description, the connected network, the
 * scan results (or a spinner while the list is empty), a divider and a row for entering a network
 * manually.
 */
package com.zensaro.companion.app.ui.wifiSetup

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zensaro.common.theme.textColor
import com.zensaro.common.widgets.NetworkItem
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.ZensaRoTheme
import com.zensaro.companion.widgets.CollapsibleAppbarWithTitleRes
import com.zensaro.connectivity.WifiScanNetwork
import com.syrerex.connect.R

@Composable
fun NetworkSelectionScreenPreview() {
    // The first provider network serves as the connected one, and the remaining networks make up
    // the scan list.
    val connectedWifi = remember { mutableStateOf(WifiNetworkProvider.networks[0]) }

    // Starts empty and grows by whole copies of the scan results in the loop below.
    var list = emptyList<WifiScanNetwork>()
    // With N provider networks this holds N-1 entries; after ten appends the preview list has
    // 10×(N-1), for example 20 when N is 3, enough to scroll under the app bar.
    val wifiScanResult = WifiNetworkProvider.networks.drop(1)

    (0 until 10).forEach {
        list = list + wifiScanResult
    }

    SelectNetworkScreen(
        connectedWifi = connectedWifi,
        wifiScanResult = list,
        showConnectedNetwork = { },
        showEnterWifiPassword = { _, _ -> },
        showManualWifiConnect = { },
        backClicked = { },
        onActionOneClicked = { },
        onActionTwoClicked = null,
    )
}

@Composable
fun ConnectedNetwork(
    showConnectedNetwork: () -> Unit,
    network: WifiScanNetwork?,
) {

    val theme = AppTheme.dimensions

    Column {
        // The heading is drawn even when network is null, so a direct caller passing null gets a
        // heading above an empty clickable row.
        NetworkTypeTitle(R.string.connected_text)

        // The whole row is the tap target, so a tap anywhere across the width calls
        // showConnectedNetwork, not only a tap on the item.
        Row(Modifier
            .fillMaxWidth()
            .padding(top = theme.spacing)
            .clickable { showConnectedNetwork() })
        {
            if (network != null) {
                // Position is fixed at 0 because at most one connected network is shown.
                NetworkItem(Modifier.fillMaxWidth(), connected = true, network = network, position = 0)
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ManualNetwork(showManualWifiConnect: () -> Unit) {

    Row(
        Modifier.fillMaxWidth().clickable { showManualWifiConnect() },
        horizontalArrangement = Arrangement.Center
    ) {

        Text(stringResource(id = R.string.manual_network_text),
            modifier = Modifier
                .semantics {
                    // Exposes the test tag as a resource id so UI Automator style tools can find
                    // this row by id.
                    testTagsAsResourceId = true
                    testTag = "btn-enterNetworkManually"
                },
            style = MaterialTheme.typography.body1
        )
    }
}

@Composable
fun NetworkSelectionScreenDarkPreview() {
    ZensaRoTheme(darkTheme = true) {
        NetworkSelectionScreenPreview()
    }
}

@Composable
fun NetworkSelectionScreenLightPreview() {
    ZensaRoTheme(darkTheme = false) {
        NetworkSelectionScreenPreview()
    }
}

@Composable
fun NetworkTypeTitle(titleRes: Int) {

    Text(
        text = stringResource(id = titleRes),
        style = MaterialTheme.typography.subtitle1,
        color = textColor
    )
}

@Composable
fun SelectNetworkScreen(
    connectedWifi: State<WifiScanNetwork?>,
    wifiScanResult: List<WifiScanNetwork>,
    showEnterWifiPassword: (String, String) -> Unit,
    showConnectedNetwork: () -> Unit,
    showManualWifiConnect: () -> Unit,
    backClicked: () -> Unit,
    onActionOneClicked: (() -> Unit)?,
    onActionTwoClicked: (() -> Unit)?
) {

    Surface(Modifier.fillMaxSize()) {

        // Remembered here and passed to both children, so the app bar reads the same scroll
        // position that the list updates.
        val scrollState = rememberLazyListState()

        Column {
            // Box draws its children in order, so the app bar is painted over the list; the list's
            // top content padding of theme.topSpacing offsets its first item.
            Box {
                SelectScreenContent(
                    wifiList = wifiScanResult,
                    showEnterWifiPassword = showEnterWifiPassword,
                    showConnectedNetwork = showConnectedNetwork,
                    showManualWifiConnect = showManualWifiConnect,
                    scrollState = scrollState,
                    connectedWifiState = connectedWifi,
                )
                CollapsibleAppbarWithTitleRes(
                    scrollState = scrollState,
                    titleRes = R.string.network_select_title,
                    backClicked = backClicked,
                    onActionOneClicked = onActionOneClicked,
                    onActionTwoClicked = onActionTwoClicked
                )
            }
        }
    }
}

@Composable
fun SelectNetworkScreen(
    applianceId: String,
    model: WifiSetupViewModel = viewModel(),
    showEnterWifiPassword: (String, String) -> Unit,
    showConnectedNetwork: () -> Unit,
    showManualWifiConnect: () -> Unit,
    backClicked: () -> Unit,
    onActionOneClicked: (() -> Unit)?,
    onActionTwoClicked: (() -> Unit)?,
) {

    // Runs on every recomposition, not once; the view model gets the id again each time this
    // function recomposes.
    model.setApplianceId(applianceId)
    // Keyed on applianceId, so the fetch runs on first composition and again only when the id
    // changes, not on every recomposition.
    LaunchedEffect(applianceId) {
        model.fetchAvailableWifiList()
    }

    // Both flows become Compose State, so new values from the view model trigger recomposition of
    // the readers.
    val connectedWifi = model.connectedWifi.collectAsState()
    val wifiScanList = model.wifiScanList.collectAsState()

    SelectNetworkScreen(
        connectedWifi = connectedWifi,
        wifiScanResult = getWifiList(wifiScanList),
        showConnectedNetwork = showConnectedNetwork,
        showEnterWifiPassword = showEnterWifiPassword,
        showManualWifiConnect = showManualWifiConnect,
        backClicked = backClicked,
        onActionOneClicked = onActionOneClicked,
        onActionTwoClicked = onActionTwoClicked,
    )
}

/**
 * Unwraps the State at the call site, which subscribes the calling composable to changes.
 */
private fun getWifiList(wifiScanList: State<List<WifiScanNetwork>>) = wifiScanList.value

private fun getConnectedWifi(connectedWifi: State<WifiScanNetwork?>) = connectedWifi.value

@Composable
fun SelectNetworkTitle() {
    Text(
        text = stringResource(R.string.network_select_description),
        style = MaterialTheme.typography.body1
    )
}

@Composable
fun SelectScreenContent(
    wifiList: List<WifiScanNetwork>,
    showConnectedNetwork: () -> Unit,
    showEnterWifiPassword: (String, String) -> Unit,
    showManualWifiConnect: () -> Unit,
    scrollState: LazyListState,
    connectedWifiState: State<WifiScanNetwork?>,
) {

    val theme = AppTheme.dimensions

    Column {
        LazyColumn(
            modifier = Modifier.padding(start = theme.spacing, end = theme.spacing),
            state = scrollState,
            contentPadding = PaddingValues(top = theme.topSpacing),
        ) {
            // All content sits in one lazy item, so every network row is composed together rather
            // than lazily per row; the LazyColumn mainly supplies the scroll state.
            item {
                Spacer(Modifier.height(theme.spacing))
                SelectNetworkTitle()
                Spacer(Modifier.height(theme.spacing))
                WifiNetworks(showEnterWifiPassword, wifiList, connectedWifiState, showConnectedNetwork)
                Spacer(Modifier.height(theme.spacing))
                Divider()
                Spacer(Modifier.height(theme.spacing))
                ManualNetwork(showManualWifiConnect)
                Spacer(Modifier.height(theme.spacing))
            }
        }
    }
}

@Composable
fun WifiNetworks(
    showEnterWifiPassword: (String, String) -> Unit,
    wifiList: List<WifiScanNetwork>,
    connectedWifiState: State<WifiScanNetwork?>,
    showConnectedNetwork: () -> Unit
) {

    val theme = AppTheme.dimensions
    val colors = AppTheme.colors

    Column {

        // The State is read inside this Column, so a change to the connected network recomposes
        // this scope.
        val connectedWifi = getConnectedWifi(connectedWifiState)

        // When nothing is connected, the connected block is skipped and the spacer and the
        // "networks" heading come first.
        if (connectedWifi != null) {
            ConnectedNetwork(showConnectedNetwork, connectedWifi)
        }

        Spacer(Modifier.height(theme.spacing))

        NetworkTypeTitle(R.string.networks_text)

        // An empty list counts as still loading: a spinner is shown rather than an empty-list
        // message, and it stays until the view model publishes at least one network.
        if (wifiList.isNotEmpty()) {
            wifiList.forEachIndexed { i, network ->
                NetworkItem(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = theme.spacing)
                        .clickable {
                            // The SSID is passed through Uri.encode, so "My Wifi" arrives as
                            // "My%20Wifi"; the second argument is the name of the network's
                            // security type.
                            showEnterWifiPassword(
                                Uri.encode(network.ssid),
                                network.securityType.name
                            )
                        },
                    connected = false,
                    network = network,
                    position = i
                )
            }
        } else {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Sized to 36 dp with theme padding and tinted with the theme's primary colour.
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(theme.spacing)
                        .size(36.dp),
                    color = colors.primary
                )
            }
        }
    }
}
