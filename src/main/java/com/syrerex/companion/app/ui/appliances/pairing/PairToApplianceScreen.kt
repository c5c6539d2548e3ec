/*
 * Renders the pairing flow for one appliance found by a Bluetooth scan, picking a sub-screen from
 * the pairing view model's UI state. The entry composable looks up the scanned device by BLE
 * address in the scan view model's latest successful result. If there is no match, it logs and
 * shows a failure dialog that routes back. Otherwise it collects the pairing state and a Wi-Fi
 * status flow. It then starts pairing, or shows a waiting screen, a confirmation prompt with an
 * optional video, a paired screen or a failure dialog. The paired screen's continue path feeds the
 * appliance id, device and Wi-Fi flags to onPairingSucceeded.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import org.lighthousegames.logging.logging
import com.syrerex.appliance.ApplianceModel
import com.syrerex.common.pairing.ScanResult
import com.syrerex.common.pairing.ScannedDevice
import com.syrerex.common.widgets.ApplianceImage
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.ProgressButton
import com.syrerex.common.widgets.VideoPlayer
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.companion.app.ui.appliances.scan.ApplianceImageSize
import com.syrerex.companion.app.ui.appliances.scan.ScanForAppliancesViewModel
import com.syrerex.companion.app.ui.fullMarketingName
import com.syrerex.companion.app.ui.onboarding.OnboardingViewModel
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.recipe.data.ApplianceInfo

/**
 * Entry point for pairing with the device whose scanned BLE address equals bleAddress; bleName
 * goes through to startPairing unchanged and may be null. The three view models default to
 * Hilt-provided instances, so a caller can pass its own. onPairingSucceeded receives the appliance
 * id, the scanned device, the flag chosen by the paired screen's continue path, and whether the
 * Wi-Fi status read CONNECTED when this screen last recomposed.
 */
@Composable
fun PairToApplianceScreen(
    bleAddress: String,
    bleName: String?,
    model: PairToApplianceViewModel = hiltViewModel(),
    scanModel: ScanForAppliancesViewModel = hiltViewModel(),
    onboardingModel: OnboardingViewModel = hiltViewModel(),
    onPairingSucceeded: (String, ScannedDevice, Boolean, Boolean) -> Unit,
    onPairingFailed: (String) -> Unit,
    backClicked: () -> Unit,
    closePairingFlow: () -> Unit,
) {
    // The context is handed to startPairing in the ReadyToStart branch.
    val context = LocalContext.current

    // Collected as Compose state, so any new scan result recomposes this screen and re-runs the
    // lookup below.
    val scanResultFlow = scanModel.scanResult.collectAsState()

    val scanResult = scanResultFlow.value
    // Any result that is not ScanResult.Success gives null here, which leads to the
    // missing-appliance path.
    val appliances = (scanResult as? ScanResult.Success)?.devices

    // Addresses must match exactly; with duplicates the first device wins, and an empty list gives
    // null.
    val matchingAppliance: ScannedDevice? = appliances?.firstOrNull {
        it.bleAddress == bleAddress
    }

    // The early return means the pairing flows below are not collected while the device is absent;
    // a later scan result containing it recomposes into the normal path.
    if (matchingAppliance == null) {
        handleMissingAppliance(scanResult, bleAddress, backClicked)
        return
    }

    val info = matchingAppliance.info
    val applianceModel = matchingAppliance.model

    // Until the flow emits, the status reads UNKNOWN.
    val wifiStatus = model.pairedNameFlow.collectAsState(initial = WifiConnectionStatus.UNKNOWN)

    val pairingUi = model.uiStateFlow.collectAsState().value

    // Once pairing has succeeded, the close icon ends the whole flow instead of going back one
    // step.
    Scaffold(
        topBar = {
            AppBar(
                title = "",
                navigationIcon = Icons.Default.Close,
                onBack = if (pairingUi is PairingUi.Success) closePairingFlow else backClicked,
            )
        },
    ) { padding ->
        // Render appropriate UI state
        Column(modifier = Modifier.padding(padding)) {
            // Binding uiState lets the AwaitingConfirmation and Success branches read their
            // smart-cast data.
            when (val uiState = pairingUi) {
                is PairingUi.ReadyToStart -> {
                    // Start pairing when appliance is found
                    model.startPairing(
                        context,
                        matchingAppliance,
                        bleName,
                    )
                    // ReadyToStart and Started show the same waiting screen, so the start request
                    // causes no visible change.
                    UnpairedScreen(info, applianceModel)
                }

                is PairingUi.Started -> {
                    UnpairedScreen(info, applianceModel)
                }

                is PairingUi.AwaitingConfirmation -> {
                    // The confirmation screen picks its instructions from the appliance model and
                    // may play a video carried by the state.
                    PairingScreen(applianceModel, uiState)
                }

                is PairingUi.Success -> {
                    val applianceId = uiState.data.applianceData.id
                    // Read from the current status on each recomposition; the continue lambda
                    // below captures it, so a change from UNKNOWN to CONNECTED rebuilds the lambda
                    // with true.
                    val connected = wifiStatus.value == WifiConnectionStatus.CONNECTED
                    // The same Boolean decides whether the paired screen shows a plain continue
                    // button or the waiting button.
                    PairedScreen(
                        info,
                        applianceModel,
                        connected,
                        wifiStatus.value ?: WifiConnectionStatus.UNKNOWN,
                        onContinueClick = { wifiConnected ->
                            onPairingSucceeded(applianceId, matchingAppliance, wifiConnected, connected)
                        },
                        closePairingFlow,
                    )
                }

                is PairingUi.Failed -> {
                    // Dismissing and confirming both report failure with the device address,
                    // leaving the retry to the caller.
                    WeberAlertDialog(
                        title = stringResource(R.string.pairing_failed_dialog_title),
                        message = stringResource(R.string.pairing_failed_dialog_description),
                        confirmText = stringResource(R.string.try_again),
                        onDismiss = { onPairingFailed(matchingAppliance.bleAddress) },
                        onConfirm = { onPairingFailed(matchingAppliance.bleAddress) },
                    )
                }
            }
        }
    }
}

/**
 * Shown when the requested address is not in a successful scan result. It logs the address
 * together with the whole result, then shows the failure dialog, whose both actions go back. Being
 * composable, the log line runs again whenever this branch recomposes.
 */
@Composable
private fun handleMissingAppliance(
    scanResult: ScanResult?,
    bleAddress: String,
    onBack: () -> Unit,
) {
    log.e { "Couldn't find bleAddress=$bleAddress in scanResults = $scanResult" }
    WeberAlertDialog(
        title = stringResource(R.string.pairing_failed_dialog_title),
        message = stringResource(R.string.pairing_failed_dialog_description),
        confirmText = stringResource(R.string.try_again),
        onDismiss = onBack,
        onConfirm = onBack,
    )
}

/**
 * Waiting screen with the title and connecting message pinned to the top, and the appliance image
 * and name centered in the full-size box.
 */
@Composable
fun UnpairedScreen(
    info: ApplianceInfo?,
    model: ApplianceModel,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.dimensions.padding),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.TopCenter),
        ) {
            PairingScreenTitle(stringResource(R.string.pairing))

            PairingScreenDescription(stringResource(R.string.pairing_connecting_message))
        }

        Column(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center),
        ) {
            ApplianceImage(
                appliance = info,
                modifier =
                    Modifier
                        .width(ApplianceImageSize)
                        .height(ApplianceImageSize)
                        .padding(bottom = AppTheme.dimensions.padding)
                        .align(Alignment.CenterHorizontally),
            )

            // Uses the model's marketing name whenever info yields no name.
            val applianceName = info?.name ?: model.fullMarketingName()

            Text(
                applianceName,
                modifier = Modifier
                    .padding(AppTheme.dimensions.padding)
                    .align(Alignment.CenterHorizontally),
                style = AppTheme.typography.title,
            )
        }
    }
}

/**
 * Success screen. If isApplianceConnectedToWifi is true, a plain button calls
 * onContinueClick(false). Otherwise the button starts a wait on wifiStatus, and the callback then
 * gets whether the status is CONNECTED.
 */
@Composable
fun PairedScreen(
    info: ApplianceInfo?,
    model: ApplianceModel,
    isApplianceConnectedToWifi: Boolean,
    wifiStatus: WifiConnectionStatus,
    onContinueClick: (Boolean) -> Unit,
    backClicked: () -> Unit,
) {
    // Intercepts the system back gesture so it runs the given callback, which the entry screen
    // wires to closing the whole flow.
    BackHandler { backClicked() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.dimensions.padding),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.TopCenter),
        ) {
            PairingScreenTitle(stringResource(R.string.paired_title))

            val applianceName = info?.name ?: model.fullMarketingName()

            // The appliance name is inserted into the paired message as its format argument.
            PairingScreenDescription(stringResource(R.string.paired_message, applianceName))
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize()
                .align(Alignment.Center),
        ) {
            ApplianceImage(
                appliance = info,
                modifier =
                    Modifier
                        .width(ApplianceImageSize)
                        .height(ApplianceImageSize)
                        .padding(bottom = AppTheme.dimensions.padding)
                        .align(Alignment.CenterHorizontally),
            )

            // Same fallback as for the description above, so title text and name always agree.
            val applianceName = info?.name ?: model.fullMarketingName()

            Text(
                applianceName,
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(bottom = AppTheme.dimensions.padding)
                    .align(Alignment.CenterHorizontally),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
            )

            Spacer(modifier = Modifier.height(AppTheme.dimensions.padding))

            // Decorative check mark, hence no content description for accessibility services.
            Image(
                painterResource(R.drawable.ic_paired_green_check),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterHorizontally),
            )
        }

        if (isApplianceConnectedToWifi) {
            // Already connected: continues at once with false, while the caller's own connected
            // flag is then true.
            PrimaryButton(
                text = stringResource(R.string.continue_button),
                onClick = { onContinueClick(false) },
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter),
            )
        } else {
            // rememberSaveable keeps the tap across configuration changes such as rotation, so the
            // wait resumes instead of resetting.
            var scanWifiForOtherAppliances by
                rememberSaveable { mutableStateOf(false) }
            // Continue once clicked and the wifi status is known, unless the model has no wifi
            val readyToContinue by remember(scanWifiForOtherAppliances, wifiStatus) {
                derivedStateOf {
                    // Becomes true only after the button is tapped. Models without wifi (the
                    // portables) continue at once; others wait until the status leaves UNKNOWN.
                    // For example, tapped with status UNKNOWN gives false, and once status turns
                    // CONNECTED it gives true.
                    scanWifiForOtherAppliances && (model.isPortable() || wifiStatus != WifiConnectionStatus.UNKNOWN)
                }
            }
            // The spinner shows only between the tap and readiness. For example, tapping while
            // UNKNOWN on a non-portable model gives true, and when the status changes it turns
            // false. Keying on both values recomputes it whenever either changes.
            val loading = remember(scanWifiForOtherAppliances, readyToContinue) { mutableStateOf(scanWifiForOtherAppliances && !readyToContinue) }
            if (readyToContinue) {
                // Keyed on Unit, so the callback fires once while readyToContinue stays true; if
                // it drops to false and comes back, the effect re-enters composition and fires
                // again.
                LaunchedEffect(Unit) {
                    // Reads the status at launch; a portable tapped while UNKNOWN passes false.
                    onContinueClick(wifiStatus == WifiConnectionStatus.CONNECTED)
                }
            }
            // Tapping only sets the flag; the actual continue comes from the effect above.
            ProgressButton(
                text = stringResource(R.string.continue_button),
                onClick = { scanWifiForOtherAppliances = true },
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter),
                isLoading = loading.value,
                testTag = "btn-pairToDeviceContinue",
            )
        }
    }
}

/**
 * Confirmation step that shows the instruction text for the appliance model, then an optional
 * square video from the state.
 */
@Composable
fun PairingScreen(model: ApplianceModel, pairingUi: PairingUi.AwaitingConfirmation) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.dimensions.padding),
    ) {
        PairingScreenTitle(stringResource(R.string.confirm_pairing))

        // The when has no else branch, so every ApplianceModel case must appear. Several models
        // share a message, and both portable models get an empty description.
        val text =
            when (model) {
                is ApplianceModel.Grill.ConnectHub -> stringResource(R.string.confirm_pairing_message_saber)
                is ApplianceModel.Grill.Genesis -> stringResource(R.string.confirm_pairing_message_genesis)
                is ApplianceModel.Grill.GoldenDollar.GenesisSmart -> stringResource(R.string.confirm_pairing_message)
                is ApplianceModel.Grill.GoldenDollar.SpiritSmart -> stringResource(R.string.confirm_pairing_message)
                is ApplianceModel.Grill.GoldenDollar.WeberQSmart -> stringResource(R.string.confirm_pairing_message)
                is ApplianceModel.Grill.Pulse.OneThousand -> stringResource(R.string.confirm_pairing_message_pulse_1000)
                is ApplianceModel.Grill.Pulse.TwoThousand -> stringResource(R.string.confirm_pairing_message_pulse_2000)
                is ApplianceModel.Grill.SmokeFire -> stringResource(R.string.confirm_pairing_message_falcon)
                is ApplianceModel.Grill.Spirit -> stringResource(R.string.confirm_pairing_message_spirit)
                is ApplianceModel.Grill.Martini -> stringResource(R.string.confirm_pairing_message_martini)
                is ApplianceModel.Grill.Gimlet -> stringResource(R.string.confirm_pairing_message_gimlet)
                is ApplianceModel.Grill.Lumin -> stringResource(R.string.confirm_pairing_message_lumin)
                is ApplianceModel.Grill.Storm -> stringResource(R.string.confirm_pairing_message_storm)
                is ApplianceModel.Grill.Model3 -> stringResource(R.string.confirm_pairing_message_gimlet)
                is ApplianceModel.Grill.GreenDay -> stringResource(R.string.confirm_pairing_message_lumin)
                is ApplianceModel.Grill.Model2 -> stringResource(R.string.confirm_pairing_message_lumin)
                is ApplianceModel.Grill.Snorkel -> stringResource(R.string.confirm_pairing_message_lumin)
                is ApplianceModel.Grill.Take5 -> stringResource(R.string.confirm_pairing_message_lumin)
                // Unknown is matched by equality rather than by type.
                ApplianceModel.Unknown -> stringResource(R.string.confirm_pairing_message)
                is ApplianceModel.Portable.Wasp, is ApplianceModel.Portable.Batwoman -> ""
            }
        PairingScreenDescription(text)

        Spacer(modifier = Modifier.height(AppTheme.dimensions.padding))

        // No video when the state carries no URL; aspectRatio(1f) makes the player as tall as it
        // is wide.
        pairingUi.userConfirmationVideoUrl?.let { userConfirmationVideoUrl ->
            VideoPlayer(
                url = userConfirmationVideoUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
            )
        }
    }
}

/**
 * Shared body style for the description lines on each pairing screen.
 */
@Composable
private fun PairingScreenDescription(text: String) = Text(
    text,
    style = MaterialTheme.typography.bodyLarge,
)

/**
 * Titles are upper-cased and bold regardless of how the string resource is written.
 */
@Composable
private fun PairingScreenTitle(text: String) =
    Text(
        text.uppercase(),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.headlineMedium,
    )

/**
 * Logger used when the requested appliance is missing from the scan result.
 */
private val log = logging()
