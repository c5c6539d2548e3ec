/*
 * Shows the Wi-Fi network picker for one appliance. The public SelectNetworkScreen gets a view
 * model for the appliance id and ties scanning to the host lifecycle. It collects the connected
 * network, the scan list and the action-button state from that model and passes them to a private
 * overload. The overload wraps the content in a collapsible app bar, which collapses according to
 * how far the list has scrolled. Every tap (a network, the connected row, manual entry, back or
 * the action button) goes to a callback from the caller.
 */
package com.syrerex.companion.app.ui.wifiSetup

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.syrerex.common.theme.olive
import com.syrerex.common.ui.ScreenHeader
import com.syrerex.common.widgets.NetworkItem
import com.syrerex.common.widgets.horizontalPadding
import com.syrerex.companion.app.ui.widgets.collapsibleappbar.ShowCollapsibleAppBar
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.NavigateUpButton
import com.syrerex.connect.R
import com.syrerex.connectivity.WifiScanNetwork
import com.syrerex.connectivity.WifiSecurityType

/**
 * Registers a lifecycle observer that calls onStart on every ON_START and onStop on every ON_STOP,
 * so scanning runs only while the owner is started. A change of lifecycleOwner or key disposes the
 * old observer and adds a new one. Adding an observer to a lifecycle that is already started
 * replays ON_START to it, so onStart runs again after the key changes.
 */
@Composable
private fun LifecycleAwareWifiScanner(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    key: Any?, // Restarts the observer when it changes
    onStart: () -> Unit,
    onStop: () -> Unit,
) {
    DisposableEffect(lifecycleOwner, key) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> onStart()
                Lifecycle.Event.ON_STOP -> onStop()
                else -> { /* Ignore other events */
                }
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        // onStop is called here without checking the lifecycle state. If ON_STOP already fired,
        // onStop runs twice, so the stop callback must tolerate repeated calls.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Ensure cleanup if the composable is removed while in the started state
            onStop()
        }
    }
}

/**
 * The default model comes from the Hilt assisted factory. The creation lambda runs only when the
 * current ViewModelStoreOwner has no such view model yet, so a different applianceId passed later
 * does not by itself create a new model.
 */
@Composable
fun SelectNetworkScreen(
    applianceId: String,
    model: WifiSetupViewModel = hiltViewModel<WifiSetupViewModel, WifiSetupViewModel.Factory> {
        it.create(applianceId)
    },
    showEnterWifiPassword: (String, WifiSecurityType) -> Unit,
    showConnectedNetwork: () -> Unit,
    showManualWifiConnect: () -> Unit,
    backClicked: () -> Unit,
    onClickActionButton: () -> Unit
) {
    // Keyed on applianceId, so changing the appliance stops the current scan and starts a new one
    // through the same model.
    LifecycleAwareWifiScanner(
        key = applianceId,
        onStart = model::startScanningWifi,
        onStop = model::stopScanningWifi
    )

    // System back goes to the same callback as the app-bar up button, so both exits behave alike.
    BackHandler(onBack = backClicked)

    // connectedWifi and actionButtonState stay as State objects so they are read lower in the
    // tree. The scan list is read here with .value, so each new scan result recomposes this
    // function.
    val connectedWifi = model.connectedWifi.collectAsState()
    val networks = model.wifiScanList.collectAsState()
    val actionButtonState = model.actionButtonState.collectAsState()
    SelectNetworkScreen(
        connectedWifi = connectedWifi,
        networks = networks.value,
        onNetworkSelected = showEnterWifiPassword,
        actionButtonState = actionButtonState,
        showConnectedNetwork = showConnectedNetwork,
        showManualWifiConnect = showManualWifiConnect,
        backClicked = backClicked,
        onClickActionButton = onClickActionButton
    )
}

/**
 * Stateless layout that takes every value and callback as a parameter, so the preview can drive it
 * without a view model.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun SelectNetworkScreen(
    connectedWifi: State<WifiScanNetwork?>,
    networks: List<WifiScanNetwork>,
    onNetworkSelected: (String, WifiSecurityType) -> Unit,
    actionButtonState: State<ActionButtonState>,
    showConnectedNetwork: () -> Unit,
    showManualWifiConnect: () -> Unit,
    backClicked: () -> Unit,
    onClickActionButton: () -> Unit
) {
    Surface(modifier = Modifier.fillMaxSize()) {

        val listState = rememberLazyListState()

        // remember keeps one derived-state object across recompositions. The app bar reads it to
        // decide how collapsed it is, and it changes only when the list's first visible index or
        // offset changes.
        val collapseIndex =
            remember { derivedStateOf { listState.firstVisibleItemIndex } }
        val collapseOffset =
            remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }

        ShowCollapsibleAppBar(
            firstVisibleItemIndexState = collapseIndex,
            firstVisibleItemOffsetState = collapseOffset,
            title = stringResource(R.string.network_select_title),
            scrollableHeader = {
                ScreenHeader(
                    text = stringResource(R.string.network_select_title),
                    start = AppTheme.dimensions.spacingXXL,
                    end = AppTheme.dimensions.spacingXXL,
                    top = AppTheme.dimensions.spacingXXL
                )
            },
            backNavigation = {
                NavigateUpButton(
                    modifier = Modifier
                        .horizontalPadding(-AppTheme.dimensions.spacingXXL),
                    onClick = backClicked
                )
            },
            disableFade = true,
            actionButton = {

                actionButtonState.value.labelRes?.let { labelRes ->

                    TextButton(
                        onClick = onClickActionButton
                    ) {
                        // This button exists only when the current state has a label resource; a
                        // null label leaves the action slot empty. testTagsAsResourceId exposes
                        // the tag as a resource id so UI automation can find the button.
                        Text(
                            modifier = Modifier.semantics {
                                testTagsAsResourceId = true
                                testTag = "btn-collapsibleTopAppBarSkip"
                            },
                            text = stringResource(labelRes)
                        )
                    }
                }
            }
        ) {

            // The same listState drives both this list and the app-bar collapse values above, so
            // they must stay one object.
            SelectScreenContent(
                networks = networks,
                onConnectedClick = showConnectedNetwork,
                onNetworkSelected = onNetworkSelected,
                onManualClick = showManualWifiConnect,
                listState = listState,
                connectedWifi = connectedWifi
            )
        }
    }
}

@Composable
private fun SelectScreenContent(
    networks: List<WifiScanNetwork>,
    onConnectedClick: () -> Unit,
    onNetworkSelected: (String, WifiSecurityType) -> Unit,
    onManualClick: () -> Unit,
    listState: LazyListState,
    connectedWifi: State<WifiScanNetwork?>
) {


    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,

        ) {

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(
                start = AppTheme.dimensions.spacingXXL,
                top = 0.dp,
                end = AppTheme.dimensions.spacingXXL,
                bottom = AppTheme.dimensions.spacingXXL
            )
        ) {
            // All content sits in a single item, so the networks are not composed lazily and
            // firstVisibleItemIndex stays 0. The app bar therefore collapses on the scroll offset
            // inside this one item.
            item {
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingXXL))
                SelectNetworkTitle()
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingXXL))
                // Lists the connected network (if any) and the scan results, with a spinner while
                // no results exist.
                WifiNetworks(onNetworkSelected, networks, connectedWifi, onConnectedClick)
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingXXL))
                HorizontalDivider()
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingXXL))
                ManualNetwork(onManualClick)
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingXXL))
            }
        }
    }
}

@Composable
private fun SelectNetworkTitle() {

    // Instruction text shown above the network lists.
    Text(
        text = stringResource(R.string.network_select_description),
        style = MaterialTheme.typography.bodyLarge
    )
}


/**
 * An empty list is treated as "still scanning" and shows a spinner; no separate "no networks
 * found" state exists. Otherwise each network becomes a row, and tapping it passes its ssid and
 * securityType to onNetworkSelected.
 */
@Composable
private fun WifiNetworks(
    onNetworkSelected: (String, WifiSecurityType) -> Unit,
    networks: List<WifiScanNetwork>,
    connectedWifi: State<WifiScanNetwork?>,
    onConnectedClick: () -> Unit
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Connected section appears only while the view model reports a connected network; a
        // null value hides it entirely.
        if (connectedWifi.value != null) {
            ConnectedNetwork(onConnectedClick, connectedWifi.value)
        }

        Spacer(Modifier.height(AppTheme.dimensions.spacingXXL))
        // The Networks heading is always shown, even while the spinner is displayed.
        NetworkTypeTitle(R.string.networks_text)

        if (networks.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(AppTheme.dimensions.spacingXXL)
                        .size(36.dp),
                    color = AppTheme.colors.primary
                )
            }
        } else {
            // The list position is passed as index to NetworkItem. Rows are marked selected =
            // false because the connected network is drawn separately with selected = true.
            networks.forEachIndexed { index, network ->
                NetworkItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = AppTheme.dimensions.spacingXXL
                        )
                        .clickable {
                            onNetworkSelected(network.ssid, network.securityType)
                        }, selected = false, wifiNetwork = network, index = index
                )
            }
        }
    }
}


/**
 * Shows the Connected heading and a full-width clickable row holding the network as a selected
 * item with index 0. A tap anywhere on the row calls onClick.
 */
@Composable
private fun ConnectedNetwork(onClick: () -> Unit, network: WifiScanNetwork?) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        NetworkTypeTitle(R.string.connected_text)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.dimensions.spacingXXL)
                .clickable {
                    onClick()
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The caller already checks for null, but the parameter type is nullable. With null,
            // the heading and an empty clickable row would still be drawn.
            network?.let {
                NetworkItem(
                    modifier = Modifier.fillMaxWidth(),
                    selected = true,
                    wifiNetwork = it,
                    index = 0
                )
            }
        }
    }
}

/**
 * title is a string resource id, drawn in the olive colour as a section heading.
 */
@Composable
private fun NetworkTypeTitle(title: Int) {
    Text(
        text = stringResource(title),
        color = olive,
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * A centred, full-width clickable row for entering a network by hand. Its text carries a test tag
 * exposed as a resource id for UI automation.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ManualNetwork(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onClick()
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.semantics {
                testTagsAsResourceId = true
                testTag = "btn-enterNetworkManually"
            },
            text = stringResource(R.string.manual_network_text),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * Preview with the first provider network as the connected one and the action button in its HELP
 * state.
 */
@Preview(name = "WifiSelection")
@Composable
internal fun NetworkSelectionScreenPreview() {

    val connectedWifi: MutableState<WifiScanNetwork?> =
        remember { mutableStateOf(WifiNetworkProvider.networks[0]) }

    val actionButtonState = remember {
        mutableStateOf(ActionButtonState.HELP)
    }

    // The remaining provider networks are appended ten times to make a long list. For example,
    // four provider networks give 3 × 10 = 30 rows, which is enough to scroll and collapse the app
    // bar.
    val otherNetworks = WifiNetworkProvider.networks.drop(1)
    var networks = emptyList<WifiScanNetwork>()
    repeat(10) {
        networks += otherNetworks
    }

    SelectNetworkScreen(
        connectedWifi = connectedWifi,
        networks = networks,
        onNetworkSelected = { _, _ -> },
        actionButtonState,
        showConnectedNetwork = {},
        showManualWifiConnect = {},
        backClicked = {},
        onClickActionButton = {}
    )
}
