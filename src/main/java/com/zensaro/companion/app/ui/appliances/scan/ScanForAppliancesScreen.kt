package com.zensaro.companion.app.ui.appliances.scan

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.zensaro.companion.app.ui.fullMarketingName
import com.zensaro.companion.app.ui.widgets.ApplianceImage
import com.zensaro.companion.pairing.ble.scanning.ScanResult
import com.zensaro.companion.pairing.ble.scanning.ScannedAppliance
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.JuneTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.companion.widgets.JuneButtonWithText
import com.syrerex.connect.R

private val ApplianceImageSize = 230.dp

/**
 * Preview for the [ScanningForAppliancesLayout] composable
 */
@Preview(showBackground = true)
@Composable
private fun ScanningForAppliancesLayoutPreview() {
    JuneTheme(false) {
        ScanningForAppliancesLayout()
    }
}

/**
 * Shown while scanning, containing:
 * + A title and a description of the scan
 * + A progress indicator
 */
@Composable
fun ScanningForAppliancesLayout() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.dimensions.padding),
    ) {
        Column {
            ScanScreenTitle(stringResource(id = R.string.scanning_title))
            ScanScreenDescription(text = stringResource(id = R.string.scanning_description))
        }
        // The spinner is centred in the whole box, independent of the title column at the top.
        CircularProgressIndicator(
            modifier = Modifier
                .height(48.dp)
                .width(48.dp)
                .align(Alignment.Center),
        )
    }
}

@Preview(showBackground = true, name = "Enable Bluetooth Preview")
@Composable
private fun EnableBluetoothLayoutPreview() {
    JuneTheme(false) {
        EnableBluetoothLayout()
    }
}

@Composable
fun EnableBluetoothLayout() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.dimensions.padding),
    ) {
        Column {
            ScanScreenTitle(stringResource(id = R.string.enable_bluetooth))
            ScanScreenDescription(text = stringResource(id = R.string.enable_bluetooth_message))
        }

        Image(
            painter = painterResource(id = R.drawable.ic_bluetooth),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

/**
 * Registers a start and stop hook based on the lifecycle of the composable
 * to start/stop scanning.
 * Scanning is not started if [scanning] is false, e.g. when the bluetooth adapter is off.
 */
@Composable
private fun LifecycleAwareScanner(
    lifecycleOwner: LifecycleOwner,
    scanning: Boolean,
    onStart: () -> Unit,
    onStop: () -> Unit,
) {
    // Keying on scanning throws away the observer and registers a new one whenever Bluetooth
    // availability changes. A newly added lifecycle observer receives the events up to the current
    // state. So when Bluetooth comes back while the screen is already started, ON_START is
    // delivered again and the scan starts.
    DisposableEffect(key1 = lifecycleOwner, key2 = scanning) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    if (scanning) onStart()
                }
                // The scan is stopped on every ON_STOP, even when scanning is false and it was
                // never started.
                Lifecycle.Event.ON_STOP -> onStop()
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // This stops any scan when the screen leaves composition or when scanning turns false.
            // A scan never keeps running after Bluetooth turns off or the screen goes away.
            onStop()
        }
    }
}

/**
 * Preview [ScannedForApplianceLayout] when nothing is found.
 */
@Preview(showBackground = true)
@Composable
private fun ScannedForAppliancesLayoutPreview() {
    JuneTheme(false) {
        ScannedForApplianceLayout(listOf(), onScannedApplianceClicked = {})
    }
}

/**
 * Shows the scanned appliances in a pager, with a button to pair the currently selected one.
 * The optional [content] slot is shown below the pair button.
 */
@OptIn(ExperimentalPagerApi::class, ExperimentalComposeUiApi::class)
@Composable
fun ScannedForApplianceLayout(
    scannedAppliances: List<ScannedAppliance>,
    content: @Composable () -> Unit = {},
    onScannedApplianceClicked: (ScannedAppliance) -> Unit,
) {
    val pagerState = rememberPagerState()
    val density = LocalDensity.current

    BoxWithConstraints {
        val boxHeight = maxHeight
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(AppTheme.dimensions.padding)
                .align(Alignment.TopCenter),
        ) {
            ScanScreenTitle(stringResource(id = R.string.pair_device))
            // The count is used both to pick the plural form and as the format argument.
            ScanScreenDescription(
                text = pluralStringResource(id = R.plurals.devices_discovered, count = scannedAppliances.size, scannedAppliances.size),
            )
        }

        // Without appliances, only the title and the count are drawn. There is no pager, indicator
        // or button.
        if (scannedAppliances.isNotEmpty()) {
            // Vertical offset of the page indicator, placed just below the centered page.
            var boxWidth by remember { mutableStateOf(0.dp) }
            HorizontalPager(
                count = scannedAppliances.size,
                modifier = Modifier.fillMaxSize(),
                state = pagerState,
            ) { page ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .semantics {
                            testTagsAsResourceId = true
                            testTag = "box-scannedAppliancePage"
                        },
                ) {
                    val appliance = scannedAppliances[page]
                    // Each page reports its own height here, and the indicator offset becomes (box
                    // height + page height) / 2. That is the bottom edge of a page centred in the
                    // box. For example, a 600dp box and a 300dp page put the page from 150dp to
                    // 450dp, so the offset is 450dp. It starts at 0dp until the first page is laid
                    // out.
                    ScannedAppliancePage(
                        appliance,
                        Modifier
                            .wrapContentSize()
                            .align(Alignment.Center)
                            .onGloballyPositioned { coordinates ->
                                boxWidth = (boxHeight + with(density) { coordinates.size.height.toDp() }) / 2
                            },
                        "txt-scannedApplianceName",
                    )
                }
            }
            // A single page needs no indicator.
            if (scannedAppliances.size > 1) {
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.TopCenter)
                        .offset(y = boxWidth)
                        .padding(AppTheme.dimensions.padding * 2),
                    activeColor = AppTheme.colors.primary,
                    inactiveColor = Color.DarkGray,
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(AppTheme.dimensions.padding)
                    .align(Alignment.BottomCenter),
            ) {
                val testTag = "btn-scanForDeviceConnect"
                // The pager state outlives changes to the list, so currentPage can point past the
                // end after the list shrinks. Clamping to lastIndex picks the last appliance
                // instead of going out of bounds. The list is never empty here because this block
                // only runs when it has items.
                JuneButtonWithText(
                    label = stringResource(id = R.string.pair_appliance),
                    onClick = {
                        val currentPage = minOf(pagerState.currentPage, scannedAppliances.lastIndex)
                        onScannedApplianceClicked(scannedAppliances[currentPage])
                    },
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    testTag = testTag,
                )
                // The extra content always sits below the pair button and only appears when there
                // is at least one appliance.
                content()
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ScannedAppliancePage(
    appliance: ScannedAppliance,
    modifier: Modifier,
    testTag: String,
) {
    Column(
        modifier = modifier,
    ) {
        ApplianceImage(
            appliance.info,
            modifier = Modifier
                .width(ApplianceImageSize)
                .height(ApplianceImageSize)
                .padding(bottom = AppTheme.dimensions.padding)
                .align(Alignment.CenterHorizontally),
        )
        Text(
            appliance.info?.name ?: appliance.model.fullMarketingName,
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterHorizontally)
                .semantics {
                    testTagsAsResourceId = true
                    this.testTag = testTag
                },
            style = AppTheme.typography.body1,
        )
    }
}

/**
 * A common, styled [Text] component which is used for the description of operations that the screen is currently doing.
 */
@Composable
private fun ScanScreenDescription(text: String) {
    Text(
        text,
        style = MaterialTheme.typography.body1,
    )
}

/**
 * A common, styled [Text] component which is used for the title of what the screen is currently doing.
 */
@Composable
private fun ScanScreenTitle(text: String) {
    // Kotlin's uppercase() is locale-invariant, so the title casing does not follow the device
    // language.
    Text(text.uppercase(), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.h5)
}

/**
 * A simple composable that maanages the ViewModel,
 * and switches to the correct subcomposable depending on the [ScanResult] state.
 *
 * @param name if set, only scanned appliances with this name are shown.
 * @param lifecycleOwner serves to call [ScanForAppliancesViewModel.startScan] whenever the device transitions to the started state, and [ScanForAppliancesViewModel.cancelScan] whenever the device transitions to the stopped state.
 * @param viewModel serves the bluetooth and scan states and contains methods to interact with Bluetooth.
 */
@Composable
fun ScanForAppliancesScreen(
    name: String? = null,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    viewModel: ScanForAppliancesViewModel = hiltViewModel(),
    onBackClicked: () -> Unit,
    onScannedApplianceClicked: (ScannedAppliance) -> Unit,
) {
    Scaffold(topBar = {
        AppBar("", onBackClicked = onBackClicked)
    }) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // When this is false, the scanner never starts a scan and the enable-Bluetooth layout
            // is shown instead of the scan states.
            val bluetoothState = viewModel.bluetoothState.collectAsState().value
            LifecycleAwareScanner(
                lifecycleOwner,
                bluetoothState,
                onStart = { viewModel.startScan() },
                onStop = { viewModel.cancelScan() },
            )

            // If the bluetooth adapter is off, or otherwise unable to scan, inform the user.
            if (bluetoothState) {
                when (val state = viewModel.uiState.collectAsState().value) {
                    is ScanResult.Started -> {
                        ScanningForAppliancesLayout()
                    }
                    is ScanResult.Success -> {
                        // A successful scan with no appliances yet keeps the spinner, so the user
                        // does not see a "0 discovered" screen.
                        if (state.appliances.isEmpty()) {
                            ScanningForAppliancesLayout()
                        } else {
                            // Filtering by name can leave an empty list. In that case the layout
                            // shows only the title and a zero count, with no pager and no pair
                            // button.
                            val appliances = if (name == null) {
                                state.appliances
                            } else {
                                state.appliances.filter {
                                    it.name == name
                                }
                            }

                            ScannedForApplianceLayout(
                                appliances,
                                onScannedApplianceClicked = onScannedApplianceClicked,
                            )
                        }
                    }
                    // Errors and any other states show nothing below the app bar.
                    ScanResult.Error -> {}
                    else -> {}
                }
            } else {
                EnableBluetoothLayout()
            }
        }
    }
}
