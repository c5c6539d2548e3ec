package com.syrerex.companion.app.ui.appliances.scan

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
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.State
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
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
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.syrerex.common.pairing.ScanResult
import com.syrerex.common.pairing.ScannedDevice
import com.syrerex.common.pairing.ScannedSerialNumberDevice
import com.syrerex.common.widgets.ApplianceImage
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.companion.app.ui.fullMarketingName
import com.syrerex.companion.app.ui.widgets.requestBluetoothEnable
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.TemperatureUnit

/** The size of an appliance's picture on the scan and pairing screens. */
val ApplianceImageSize = 230.dp

/**
 * Preview for the [ScanningForAppliancesLayout] composable
 */
@Preview(showBackground = true)
@Composable
private fun ScanningForAppliancesLayoutPreview() {
    AppTheme(darkTheme = false) {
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
    AppTheme(darkTheme = false) {
        EnableBluetoothLayout({}, {})
    }
}

/**
 * Shown while Bluetooth is off: asks for it, with a button that opens the system prompt to turn it
 * on ([onEnableBluetooth]) and one that leaves pairing ([onCancel]).
 */
@Composable
fun EnableBluetoothLayout(onEnableBluetooth: () -> Unit, onCancel: () -> Unit) {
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

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
        ) {
            PrimaryButton(
                onClick = onEnableBluetooth,
                modifier = Modifier.fillMaxWidth(),
                testTag = "btn-enableBluetooth",
                content = ScanForAppliancesScreenSingletons.enableBluetoothText,
            )
            TextButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) {
                ScanForAppliancesScreenSingletons.cancelPairingText()
            }
        }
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
    AppTheme(darkTheme = false) {
        ScannedForApplianceLayout(listOf(), remember { mutableStateOf(TemperatureUnit.FAHRENHEIT) }, onScannedApplianceClicked = {})
    }
}

/**
 * Shows the scanned appliances in a pager, with a button to pair the currently selected one.
 * The optional [footerContent] slot is shown below the pair button. [temperatureUnit] picks the
 * pairing video (Celsius or Fahrenheit) linked below an appliance's picture; [onRetry] scans again
 * when nothing was found.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ScannedForApplianceLayout(
    scannedAppliances: List<ScannedDevice>,
    temperatureUnit: State<TemperatureUnit>,
    footerContent: @Composable () -> Unit = {},
    onRetry: () -> Unit = {},
    onScannedApplianceClicked: (ScannedDevice) -> Unit = {},
) {
    val pagerState = rememberPagerState(pageCount = { scannedAppliances.size })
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

        // Without appliances, the title, the count and a retry are drawn. There is no pager,
        // indicator or pair button.
        if (scannedAppliances.isEmpty()) {
            TextButton(onClick = onRetry, modifier = Modifier.align(Alignment.Center)) {
                Text(stringResource(R.string.try_again))
            }
        } else {
            // Vertical offset of the page indicator, placed just below the centered page.
            var boxWidth by remember { mutableStateOf(0.dp) }
            HorizontalPager(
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
                        temperatureUnit.value,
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
                    pageCount = scannedAppliances.size,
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
                PrimaryButton(
                    text = stringResource(id = R.string.pair_appliance),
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
                footerContent()
            }
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ScannedAppliancePage(
    appliance: ScannedDevice,
    temperatureUnit: TemperatureUnit,
    modifier: Modifier,
    testTag: String,
) {
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = modifier,
    ) {
        ApplianceImage(
            url = appliance.info?.smallImageUrl,
            modifier = Modifier
                .width(ApplianceImageSize)
                .height(ApplianceImageSize)
                .padding(bottom = AppTheme.dimensions.padding)
                .align(Alignment.CenterHorizontally),
        )
        Text(
            appliance.info?.name ?: appliance.model.fullMarketingName(),
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterHorizontally)
                .semantics {
                    testTagsAsResourceId = true
                    this.testTag = testTag
                },
            style = AppTheme.typography.body1,
        )
        val pairVideoUrl = when (temperatureUnit) {
            TemperatureUnit.CELSIUS -> appliance.info?.pairVideoCelsiusUrl
            TemperatureUnit.FAHRENHEIT -> appliance.info?.pairVideoFahrenheitUrl
        }
        pairVideoUrl?.let { url ->
            TextButton(
                onClick = { uriHandler.openUri(url) },
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                ScanForAppliancesScreenSingletons.pairingTroubleshootIcon(url)
            }
        }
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
 * A simple composable that manages the ViewModel,
 * and switches to the correct subcomposable depending on the [ScanResult] state.
 *
 * @param targetPartialMacAddress if set (from a deep link), only scanned appliances whose name ends
 * with it are shown.
 * @param targetProductSerial if set (from a deep link), only scanned appliances with this serial
 * are shown.
 * @param lifecycleOwner serves to call [ScanForAppliancesViewModel.startScan] whenever the device transitions to the started state, and [ScanForAppliancesViewModel.stopScan] whenever the device transitions to the stopped state.
 * @param viewModel serves the bluetooth and scan states and contains methods to interact with Bluetooth.
 */
@Composable
fun ScanForAppliancesScreen(
    targetPartialMacAddress: String? = null,
    targetProductSerial: String? = null,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    viewModel: ScanForAppliancesViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
    onApplianceSelected: (ScannedDevice) -> Unit,
) {
    val context = LocalContext.current
    val temperatureUnit = viewModel.unitState.collectAsState()
    Scaffold(topBar = {
        AppBar("", onBack = onNavigateBack)
    }) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // When this is false, the scanner never starts a scan and the enable-Bluetooth layout
            // is shown instead of the scan states.
            val bluetoothState = viewModel.bluetoothState.collectAsState(false).value
            LifecycleAwareScanner(
                lifecycleOwner,
                bluetoothState,
                onStart = { viewModel.startScan() },
                onStop = { viewModel.stopScan() },
            )

            // If the bluetooth adapter is off, or otherwise unable to scan, inform the user.
            if (bluetoothState) {
                when (val state = viewModel.scanResult.collectAsState().value) {
                    is ScanResult.Started -> {
                        ScanningForAppliancesLayout()
                    }
                    is ScanResult.Success -> {
                        // A successful scan with no appliances yet keeps the spinner, so the user
                        // does not see a "0 discovered" screen.
                        if (state.devices.isEmpty()) {
                            ScanningForAppliancesLayout()
                        } else {
                            // Filtering by the deep link's target can leave an empty list. In that
                            // case the layout shows the title, a zero count and a retry.
                            val appliances = state.devices.filter { device ->
                                (targetPartialMacAddress == null || device.name.endsWith(targetPartialMacAddress, ignoreCase = true)) &&
                                    (targetProductSerial == null || (device as? ScannedSerialNumberDevice)?.serial == targetProductSerial)
                            }

                            ScannedForApplianceLayout(
                                appliances,
                                temperatureUnit,
                                onRetry = { viewModel.startScan() },
                                onScannedApplianceClicked = onApplianceSelected,
                            )
                        }
                    }
                    // Errors show nothing below the app bar.
                    ScanResult.Error -> {}
                }
            } else {
                EnableBluetoothLayout(
                    onEnableBluetooth = { context.requestBluetoothEnable() },
                    onCancel = onNavigateBack,
                )
            }
        }
    }
}
