/*
 * Shows the steps of pairing with one scanned appliance, chosen by its BLE address. The scan view
 * model supplies the appliance. The pairing view model supplies a UI state, which picks the
 * layout, and a Wi-Fi status that is only read once pairing has succeeded. Pairing is started from
 * composition when the state is ReadyToStart. After that, the view model's state moves the screen
 * through the connecting, confirmation and paired layouts, or shows a failure dialog. The paired
 * layout reports back through the success callback, at once when Wi-Fi is already connected, or
 * after the user taps continue and the Wi-Fi status is known.
 */
package com.zensaro.companion.app.ui.appliances.pairing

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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel

import com.zensaro.appliance.ApplianceModel
import com.zensaro.appliance.ApplianceModel.Grill
import com.zensaro.common.widgets.LoadingButton
import com.zensaro.common.widgets.VideoPlayer
import com.zensaro.companion.app.ui.resources
import com.zensaro.companion.app.ui.appliances.scan.ApplianceImageSize
import com.zensaro.companion.app.ui.appliances.scan.ScanForAppliancesViewModel
import com.zensaro.companion.app.ui.widgets.ApplianceImage
import com.zensaro.companion.pairing.ble.scanning.ScanResult
import com.zensaro.companion.pairing.ble.scanning.ScannedAppliance
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.CompanionTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.companion.widgets.JuneAlertDialog
import com.zensaro.companion.widgets.JuneButton
import com.zensaro.model.WifiConnectionStatus
import com.zensaro.recipe.data.ApplianceInfo
import com.syrerex.connect.R

/**
 * Draws nothing at all unless the scan state is a Success that holds an appliance with this BLE
 * address. The success callback receives the paired info, the scanned appliance, the proceed flag
 * from PairedScreen and the Wi-Fi flag from the Success data. The failure callback receives the
 * appliance's BLE address.
 */
@Composable
fun PairToApplianceScreen(
    bleAddress: String,
    model: PairToApplianceViewModel = hiltViewModel(),
    scanModel: ScanForAppliancesViewModel = hiltViewModel(),
    onPairingSucceeded: (ApplianceInfo, ScannedAppliance, Boolean, Boolean) -> Unit,
    onPairingFailed: (String) -> Unit,
    backClicked: () -> Unit
) {
    val context = LocalContext.current
    // The safe cast yields null for any scan state other than Success, and find takes the first
    // appliance whose address matches; in both the no-success and no-match cases the let block
    // below is skipped.
    val appliance =
        (scanModel.uiState.value as? ScanResult.Success)?.appliances?.find { it.bleAddress == bleAddress }
    appliance?.let {
        // Collected before the layout starts and begins at UNKNOWN until pairingResult emits.
        // PairedScreen waits on this value when Wi-Fi was not connected during pairing.
        val wifiStatus by model.pairingResult.collectAsState(WifiConnectionStatus.UNKNOWN)
        Scaffold(
            topBar = {
                AppBar(
                    title = "",
                    navigationIcon = Icons.Default.ArrowBack,
                    backClicked = backClicked
                )
            }
        ) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
            ) {
                val pairingUiState by model.uiState.collectAsState()

                // Any state not matched below draws nothing inside the column, though the app bar
                // still shows.
                when (val state = pairingUiState) {
                    is PairingUi.ReadyToStart -> {
                        // This call sits in the composition body, so it runs on each recomposition
                        // that still sees ReadyToStart. The connecting layout is shown while the
                        // view model moves the state on.
                        model.startPairing(context = context, scannedAppliance = it)
                        UnpairedScreen(info = appliance.info, model = appliance.model)
                    }

                    is PairingUi.Started -> {
                        UnpairedScreen(info = appliance.info, model = appliance.model)
                    }

                    is PairingUi.AwaitingConfirmation -> {
                        // The state is passed whole so that PairingScreen can read the optional
                        // confirmation video URL from it.
                        PairingScreen(model = appliance.model, pairingUi = state)
                    }

                    is PairingUi.Success -> {
                        // The info passed to the callback comes from the Success data, not from
                        // the scanned appliance. The proceed flag is whatever PairedScreen
                        // reports.
                        PairedScreen(
                            info = appliance.info,
                            model = appliance.model,
                            wifiConnected = state.data.wifiConnected,
                            wifiStatus = wifiStatus,
                            onContinueClick = { proceed ->
                                onPairingSucceeded(
                                    state.data.appliance.info,
                                    appliance,
                                    proceed,
                                    state.data.wifiConnected
                                )
                            }
                        )
                    }

                    is PairingUi.Failed -> JuneAlertDialog(
                        title = stringResource(R.string.pairing_failed_dialog_title),
                        body = stringResource(R.string.pairing_failed_dialog_description),
                        primaryButtonText = stringResource(R.string.try_again),
                        onPrimaryButtonClick = { onPairingFailed(appliance.bleAddress) },
                        onSecondaryButtonClick = { onPairingFailed(appliance.bleAddress) }
                    )

                    else -> Unit
                }
            }
        }
    }
}

/**
 * Puts the title and connecting message at the top and the appliance image and name in the centre.
 * The name falls back to the model's resource text when info is null.
 */
@Composable
fun UnpairedScreen(
    info: ApplianceInfo?,
    model: ApplianceModel
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.dimens.v1)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.TopCenter)
        ) {
            PairingScreenTitle(stringResource(R.string.pairing))
            PairingScreenDescription(stringResource(R.string.pairing_connecting_message))
        }
        Column(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center)
        ) {
            ApplianceImage(
                appliance = info,
                modifier = Modifier
                    .width(ApplianceImageSize)
                    .height(ApplianceImageSize)
                    .padding(bottom = AppTheme.dimens.v1)
                    .align(Alignment.CenterHorizontally)
            )
            Text(
                text = info?.name ?: model.resources(),
                modifier = Modifier
                    .padding(AppTheme.dimens.v1)
                    .align(Alignment.CenterHorizontally),
                style = AppTheme.typography.body1
            )
        }
    }
}

/**
 * Shows the instruction for confirming pairing on the appliance, plus an optional looping area for
 * a confirmation video.
 */
@Composable
fun PairingScreen(
    model: ApplianceModel,
    pairingUi: PairingUi.AwaitingConfirmation
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.dimens.v1)
    ) {
        PairingScreenTitle(stringResource(R.string.confirm_pairing))
        // The when covers each model case, so adding an ApplianceModel subtype requires a branch
        // here. Oven and Unknown get an empty description.
        PairingScreenDescription(
            text = when (model) {
                is Grill.SmokeFire -> stringResource(R.string.confirm_pairing_message_falcon)
                is Grill.Spirit -> stringResource(R.string.confirm_pairing_message_spirit)
                is Grill.Gimlet -> stringResource(R.string.confirm_pairing_message_gimlet)
                is Grill.Genesis -> stringResource(R.string.confirm_pairing_message_genesis)
                is Grill.Martini -> stringResource(R.string.confirm_pairing_message_martini)
                is Grill.Pulse.TwoThousand -> stringResource(R.string.confirm_pairing_message_pulse_2000)
                is Grill.Pulse.OneThousand -> stringResource(R.string.confirm_pairing_message_pulse_1000)
                is Grill.ConnectHub -> stringResource(R.string.confirm_pairing_message_saber)
                is ApplianceModel.Oven, ApplianceModel.Unknown -> ""
            }
        )

        Spacer(modifier = Modifier.height(AppTheme.dimens.v1))

        val videoUrl = pairingUi.userConfirmationVideoUrl
        // The video player is drawn only when the state carries a URL. A null URL, as in the
        // preview, leaves only the title and description.
        if (videoUrl != null) {
            VideoPlayer(
                videoUrl = videoUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
            )
        }
    }
}

/**
 * The continue action depends on wifiConnected. When it is true, the button reports false right
 * away. When it is false, the tap is recorded, and the report waits until wifiStatus is something
 * other than UNKNOWN; it then reports whether the status is CONNECTED.
 */
@Composable
fun PairedScreen(
    info: ApplianceInfo?,
    model: ApplianceModel,
    wifiConnected: Boolean,
    wifiStatus: WifiConnectionStatus,
    onContinueClick: (Boolean) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.dimens.v1)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.TopCenter)
        ) {
            PairingScreenTitle(stringResource(R.string.paired_title))
            PairingScreenDescription(
                stringResource(
                    R.string.paired_message,
                    info?.name ?: model.resources()
                )
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize()
                .align(Alignment.Center)
        ) {
            ApplianceImage(
                appliance = info,
                modifier = Modifier
                    .width(ApplianceImageSize)
                    .height(ApplianceImageSize)
                    .padding(bottom = AppTheme.dimens.v1)
                    .align(Alignment.CenterHorizontally)
            )
            Text(
                text = info?.name ?: model.resources(),
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(bottom = AppTheme.dimens.v1)
                    .align(Alignment.CenterHorizontally),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body1,
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.v1))
            Image(
                painter = painterResource(R.drawable.ic_paired_green_check),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterHorizontally)
            )
        }

        // Already connected during pairing, so onContinueClick(false) is sent with no waiting on
        // wifiStatus.
        if (wifiConnected) {
            JuneButton(
                text = R.string.continue_button,
                onClick = { onContinueClick(false) },
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter),
            )
        } else {
            // Saveable, so a tap made before a configuration change still counts and the wait
            // resumes afterwards.
            val continueClicked = rememberSaveable {
                mutableStateOf(false)
            }
            // Proceeds once continue was tapped and the Wi-Fi status is known
            val readyToProceed = remember(continueClicked.value, wifiStatus) {
                // Example: the user taps while the status is UNKNOWN, so the result is false and
                // the button shows loading. When the status becomes CONNECTED, the result turns
                // true, and the effect below sends true. Any other known status sends false.
                derivedStateOf { continueClicked.value && wifiStatus != WifiConnectionStatus.UNKNOWN }
            }

            if (readyToProceed.value) {
                // Keyed on Unit, it runs once each time this branch enters composition. It does
                // not run again while readyToProceed stays true, even if wifiStatus changes after
                // that.
                LaunchedEffect(Unit) {
                    onContinueClick(wifiStatus == WifiConnectionStatus.CONNECTED)
                }
            }

            // Loading is shown only in the gap after the tap and before a known Wi-Fi status.
            // Further taps just set the flag to true again.
            LoadingButton(
                onClick = { continueClicked.value = true },
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter),
                testTag = "btn-pairToDeviceContinue",
                loading = continueClicked.value && !readyToProceed.value
            ) {
                Text(text = stringResource(R.string.continue_button))
            }
        }
    }
}

/**
 * Shared heading style for the pairing layouts. The text is upper-cased before display, so callers
 * pass ordinary resource strings.
 */
@Composable
private fun PairingScreenTitle(text: String) {
    Text(
        text = text.uppercase(),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h1,
    )
}

/**
 * Shared body-text style for the explanatory line under each heading.
 */
@Composable
private fun PairingScreenDescription(
    text: String
) {
    Text(
        text = text,
        style = MaterialTheme.typography.body1
    )
}

//region Previews

@Preview
@Composable
private fun UnpairedScreenLightPreview() {
    // With info null, the name shown comes from Grill.Spirit's resource text.
    CompanionTheme(darkTheme = false) {
        UnpairedScreen(
            info = null,
            model = Grill.Spirit
        )
    }
}

@Preview
@Composable
private fun PairingScreenLightPreview() {
    CompanionTheme(darkTheme = false) {
        // A null video URL, so this preview shows no video player.
        PairingScreen(
            model = Grill.Spirit,
            pairingUi = PairingUi.AwaitingConfirmation(null)
        )
    }
}

@Preview
@Composable
private fun PairedScreenLightPreview() {
    CompanionTheme(darkTheme = false) {
        // wifiConnected is false and the status stays UNKNOWN, so the loading button is shown.
        // After a tap it would keep loading, since the status never changes here.
        PairedScreen(
            info = null,
            model = Grill.Spirit,
            wifiConnected = false,
            wifiStatus = WifiConnectionStatus.UNKNOWN,
            onContinueClick = {}
        )
    }
}
//endregion
