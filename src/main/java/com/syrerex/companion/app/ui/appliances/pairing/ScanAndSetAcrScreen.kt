/*
 * Drives the pairing step that sets an ACR on an appliance, by scanning its QR code, typing a
 * serial or following a deep link. ScanAndSetAcrScreen collects the view model's screen state and
 * serial-lookup state, and may start the flow from a deep-link serial. It then hands these to
 * ScanAndSetAcrContent, which shows one sub-screen per AcrScreenState. User actions are passed
 * back to the view model as callbacks. Scanning goes through QrCodeScanner, which makes sure the
 * Play services scanner module is installed before it opens the camera scanner.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.lighthousegames.logging.logging
import com.google.android.gms.common.moduleinstall.InstallStatusListener
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate.InstallState.STATE_CANCELED
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate.InstallState.STATE_COMPLETED
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate.InstallState.STATE_FAILED
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.AccentColor
import com.syrerex.common.ui.ContentAlpha
import com.syrerex.common.ui.toLocaleUppercase
import com.syrerex.common.widgets.ApplianceImage
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.ProgressButton
import com.syrerex.common.widgets.SecondaryButton
import com.syrerex.companion.app.ui.appliances.scan.ApplianceImageSize
import com.syrerex.companion.app.ui.onboarding.AcrScreenState
import com.syrerex.companion.app.ui.onboarding.FetchSerialInfoState
import com.syrerex.companion.app.ui.onboarding.SetAcrViewModel
import com.syrerex.companion.nux.DeepLinkParams
import com.syrerex.companion.theme.AppDimensions
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import com.syrerex.model.ApplianceModel
import com.syrerex.recipe.data.ApplianceAccessoryModes
import com.syrerex.recipe.data.ApplianceInfo

/**
 * Logger for debug output: raw scanner results and each change of screen state.
 */
private val log = logging()

/**
 * Installs the code scanner module if needed and then starts a single QR code scan.
 */
@Composable
private fun QrCodeScanner(
    onResult: (String?) -> Unit,
    onError: (String) -> Unit
) {
    // The context is read during composition, because composition locals cannot be read inside the
    // effect's coroutine.
    val localContext = LocalContext.current
    // Keyed on Unit, the effect runs once each time QrCodeScanner enters composition.
    // ScannerScreen composes it only while its flag is true, so each entry starts exactly one
    // install-then-scan sequence.
    LaunchedEffect(Unit) {
        // Only QR codes are decoded, so other barcode formats in view produce no result.
        val gmsBarcodeScannerOptions: GmsBarcodeScannerOptions = GmsBarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .enableAutoZoom()
            .build()

        // This client checks for the scanner module and downloads it if needed.
        val moduleInstallClient = ModuleInstall.getClient(localContext)
        // The scanner client carries the QR-only options; the scan itself runs only when startScan
        // is invoked.
        val scanner = GmsBarcodeScanning.getClient(localContext, gmsBarcodeScannerOptions)
        // The scan is wrapped in a lambda because either of two paths may start it: the install
        // listener, or the install task when the modules were already present. Success passes the
        // raw value on; cancel and failure are both reported through onError with an "ERROR:"
        // prefix.
        val startScan = {
            scanner
                .startScan()
                .addOnSuccessListener { barcode ->
                    val rawValue = barcode.rawValue
                    // The type name is computed only for the debug log; the value type does not
                    // affect what is passed on.
                    val typeName = barcodeTypeName(barcode.valueType)
                    log.d { "Scanner output: $rawValue, $typeName" }
                    // barcode.rawValue may be null, which is why onResult takes a String?.
                    onResult(barcode.rawValue)
                }
                .addOnCanceledListener {
                    // A scan the user backs out of reaches the view model as an error reason, the
                    // same as a failure.
                    onError("ERROR: Canceled")
                }
                .addOnFailureListener { e ->
                    onError("ERROR: ${e.message}")
                }
        }
        // When the modules still have to be downloaded, the scan starts once the install
        // completes; a failed or canceled install is reported like a failed request.
        val installListener = object : InstallStatusListener {
            // Called for each install progress update. States other than completed, failed or
            // canceled, such as download progress, fall through the when and are ignored.
            override fun onInstallStatusUpdated(update: ModuleInstallStatusUpdate) {
                when (update.installState) {
                    STATE_COMPLETED -> {
                        // The listener unregisters itself before scanning so that later updates
                        // cannot start a second scan.
                        moduleInstallClient.unregisterListener(this)
                        startScan()
                    }
                    // A failed and a canceled install both end with the same message, and the
                    // listener is removed so that nothing more is reported.
                    STATE_FAILED, STATE_CANCELED -> {
                        moduleInstallClient.unregisterListener(this)
                        onError("ERROR: Camera Module failed to install")
                    }
                }
            }
        }
        // The install request is built from a client without options, while the scan uses its
        // own client with the QR options.
        val moduleInstallRequest =
            ModuleInstallRequest.newBuilder()
                .addApi(GmsBarcodeScanning.getClient(localContext))
                .setListener(installListener)
                .build()
        // The task's success only reports whether the modules were already installed. When they
        // were not, the install continues and the registered listener starts the scan once it
        // completes. A failure of the task itself is reported with the same message as a failed
        // install.
        moduleInstallClient
            .installModules(moduleInstallRequest)
            .addOnSuccessListener { response: ModuleInstallResponse ->
                // Modules already present start the scan here; otherwise the listener does.
                if (response.areModulesAlreadyInstalled()) {
                    // No install will follow here, so the listener is removed before the scan
                    // starts; that keeps it from firing a second scan.
                    moduleInstallClient.unregisterListener(installListener)
                    startScan()
                }
            }
            .addOnFailureListener {
                // The request itself failing is reported with the same text as a failed install,
                // so the view model cannot tell the two apart.
                onError("ERROR: Camera Module failed to install")
            }
    }
}

/**
 * Turns a barcode value type into a readable label for the debug log only. Any value not listed,
 * including the unknown type, falls into the last branch.
 */
private fun barcodeTypeName(type: Int): String {
    return when (type) {
        Barcode.TYPE_CONTACT_INFO -> "TYPE_CONTACT_INFO (1)"
        Barcode.TYPE_EMAIL -> "TYPE_EMAIL (2)"
        Barcode.TYPE_ISBN -> "TYPE_ISBN (3)"
        Barcode.TYPE_PHONE -> "TYPE_PHONE (4)"
        Barcode.TYPE_PRODUCT -> "TYPE_PRODUCT (5)"
        Barcode.TYPE_SMS -> "TYPE_SMS (6)"
        Barcode.TYPE_TEXT -> "TYPE_TEXT (7)"
        Barcode.TYPE_URL -> "TYPE_URL (8)"
        Barcode.TYPE_WIFI -> "TYPE_WIFI (9)"
        Barcode.TYPE_GEO -> "TYPE_GEO (10)"
        Barcode.TYPE_CALENDAR_EVENT -> "TYPE_CALENDAR_EVENT (11)"
        Barcode.TYPE_DRIVER_LICENSE -> "TYPE_DRIVER_LICENSE (12)"
        else -> "TYPE_UNKNOWN (0)"
    }
}

/**
 * Builds an ApplianceInfo filled with placeholder values. The arguments are positional, so they
 * must follow the constructor's parameter order. The first embeds the given model, which defaults
 * to GENESIS, and every list and the accessory modes are empty.
 */
private fun fakeApplianceInfo(model: ApplianceModel = ApplianceModel.GENESIS): ApplianceInfo {
    return ApplianceInfo(
        "Fake ApplianceInfo for $model",
        "fake_device_model",
        null,
        "saber",
        null,
        null,
        null,
        null,
        null,
        null,
        listOf(),
        listOf(),
        listOf(),
        listOf(),
        listOf(),
        listOf(),
        ApplianceAccessoryModes("", "", listOf()),
        listOf(),
        null,
    )
}

/**
 * Connects the view model to the stateless content. It collects the view model's state, applies an
 * optional deep-link serial once, and maps each user action to a view-model call.
 */
@Composable
fun ScanAndSetAcrScreen(
    applianceId: String,
    sku: String?,
    params: DeepLinkParams?,
    model: SetAcrViewModel = hiltViewModel(),
    onBackClicked: () -> Unit,
    onNext: () -> Unit,
) {
    // The State objects are passed down rather than their values. Content then recomposes on each
    // change, and the onBack lambda reads the state current at the moment back is pressed.
    val uiState = model.acrState.collectAsStateWithLifecycle()
    val fetchState = model.fetchSerialInfoState.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once when the screen enters composition, so later changes to params
    // or sku do not re-apply a deep link.
    LaunchedEffect(Unit) {
        if (params != null) {
            val serial = params.productSerial
            // A null or blank serial skips the deep-link path entirely, and the screen stays in
            // whatever state the view model starts in.
            if (serial != null && !serial.isBlank()) {
                // An explicit sku argument takes precedence over the sku carried by the deep link;
                // without either, the sku is looked up from the serial.
                val knownSku = sku ?: params.sku
                // With a known sku, the ACR is set directly along with the service-kit flag. For
                // example, sku null and a deep-link sku present gives setAcrForSku with the
                // deep-link sku. Only when both are null is the sku fetched from the serial.
                if (knownSku != null) {
                    model.setAcrForSku(applianceId, knownSku, params.isServiceKit, serial)
                } else {
                    model.fetchSkuFromSerialAndApplyACR(applianceId, serial)
                }
            }
        }
    }

    // onNext and onContinue both receive the same callback, so finishing from the success screen
    // leaves the flow the same way as onNext.
    ScanAndSetAcrContent(
        uiState = uiState,
        fetchState = fetchState,
        onQrCodeScanned = { code -> model.setAcrForApplianceFromQrCode(applianceId, code) },
        onScanError = { reason: String -> model.onScannerError(reason) },
        onSkip = { model.searchForGrill() },
        onRetryScan = { model.startScanning() },
        onSubmitSerial = { serial: String -> model.fetchSkuFromSerialAndApplyACR(applianceId, serial) },
        onSerialChanged = { model.resetFetchSerialInfo() },
        onRetrySetAcr = { model.retryFailedAcr() },
        onBack = {
            // Error and input states go back inside the flow; finished or idle states leave the screen
            when (uiState.value) {
                // These error, input and scanning states return to Idle inside the screen instead
                // of leaving it.
                AcrScreenState.FailedToFetchInfo,
                is AcrScreenState.FailedToSetAcr,
                AcrScreenState.ManualSerialEntry,
                AcrScreenState.Scanning,
                AcrScreenState.QrCodeError -> model.resetToIdle()

                is AcrScreenState.Success,
                AcrScreenState.Idle -> onBackClicked()

                // While info is being fetched or the ACR is being set, back does nothing, from
                // both the app bar and the system back button.
                AcrScreenState.FetchingApplianceInfo,
                AcrScreenState.SettingAcrOnAppliance -> Unit
            }
        },
        onNext = onNext,
        onContinue = onNext,
    )
}

/**
 * Stateless rendering of the flow. It picks one sub-screen from the current AcrScreenState and
 * passes only the callbacks that sub-screen needs, which keeps it usable with plain State values,
 * for example in previews or tests.
 */
@Composable
internal fun ScanAndSetAcrContent(
    uiState: State<AcrScreenState>,
    fetchState: State<FetchSerialInfoState>,
    onQrCodeScanned: (String?) -> Unit,
    onScanError: (String) -> Unit,
    onSkip: () -> Unit,
    onRetryScan: () -> Unit,
    onSubmitSerial: (String) -> Unit,
    onSerialChanged: () -> Unit,
    onRetrySetAcr: () -> Unit,
    onBack: () -> Unit,
    onNext: () -> Unit,
    onContinue: () -> Unit,
) {
    // System back is routed to the same onBack as the app-bar arrow, so both follow the state
    // rules set by the caller.
    BackHandler(onBack = onBack)

    // Keyed on the state value, this logs once for each distinct state the screen passes through.
    LaunchedEffect(uiState.value) {
        log.d { "uiState:${uiState.value}" }
    }

    val dimensions = AppTheme.dimensions

    // The app bar has an empty title and exists to provide the back arrow; contentPadding keeps
    // the body clear of it.
    Scaffold(
        topBar = {
            AppBar(
                title = "",
                onBack = onBack,
            )
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier.padding(contentPadding).fillMaxSize(),
        ) {
            // Binding the value to s lets the Success branch read the appliance info through a
            // smart cast.
            when (val s = uiState.value) {
                // Scanning and Idle both show the scanner screen; only Scanning opens the camera
                // scanner at once. The two calls sit in different branches, so switching between
                // these states creates a fresh ScannerScreen whose flag starts from the new
                // argument.
                AcrScreenState.Scanning -> ScannerScreen(dimensions, true, onSkip, onQrCodeScanned, onScanError)

                AcrScreenState.Idle -> ScannerScreen(dimensions, false, onSkip, onQrCodeScanned, onScanError)

                // Both in-progress states share one loading screen, and back is ignored in them.
                AcrScreenState.FetchingApplianceInfo,
                AcrScreenState.SettingAcrOnAppliance,
                    -> ShowLoadingScreen(dimensions)

                is AcrScreenState.Success -> ShowConfigurationComplete(dimensions, s.applianceInfo, onContinue)
                is AcrScreenState.FailedToSetAcr -> FailedToConfigure(dimensions, onRetrySetAcr)
                // A bad QR code and a failed info lookup share one screen. Retry calls
                // startScanning, and the second button calls searchForGrill through onSkip.
                AcrScreenState.QrCodeError,
                AcrScreenState.FailedToFetchInfo,
                    -> FailedToFetchInfo(dimensions, onRetryScan, onSkip)

                // Manual entry is the only sub-screen that also reads the serial-lookup state.
                AcrScreenState.ManualSerialEntry -> SearchForGrill(dimensions, fetchState, onSerialChanged, onSubmitSerial)
            }
        }
    }
}

/**
 * Shows the scan instructions and buttons, and owns the flag that puts QrCodeScanner into
 * composition.
 */
@Composable
private fun ScannerScreen(
    dimensions: AppDimensions,
    startScanning: Boolean,
    onSkip: () -> Unit,
    onQrCodeScanned: (String?) -> Unit,
    onScanError: (String) -> Unit,
) {
    // remember uses startScanning only on first composition; later changes to the argument do not
    // change the flag.
    val showScanner = remember { mutableStateOf(startScanning) }

    Column(
        modifier = Modifier.fillMaxSize().padding(dimensions.screenPadding),
    ) {
        Text(
            text = stringResource(R.string.acr_scan_qr_code).toLocaleUppercase(),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.displaySmall,
        )

        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing))

        Text(
            text = stringResource(R.string.acr_scan_code_description),
            style = MaterialTheme.typography.bodyLarge,
        )

        // This spacer and the one below split the free height equally, which centres the QR image
        // between the text and the buttons.
        Spacer(modifier = Modifier.weight(1f))

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(R.drawable.qr_code),
                contentDescription = stringResource(R.string.acr_scan_qr_code),
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // The button only sets the flag; the resulting recomposition adds QrCodeScanner, and its
        // effect starts the scan.
        PrimaryButton(
            text = stringResource(R.string.acr_scan_qr_code),
            onClick = { showScanner.value = true },
            modifier = Modifier.fillMaxWidth().padding(top = AppTheme.dimensions.spacing),
            testTag = "btn-acrScanButton",
        )

        // Skipping is handled entirely by the caller, which maps it to searchForGrill.
        SecondaryButton(
            onClick = onSkip,
            modifier = Modifier.fillMaxWidth().padding(top = AppTheme.dimensions.spacing),
        ) {
            Text(text = stringResource(R.string.skip_configure_grill))
        }

        // After a result the flag is reset, which removes QrCodeScanner, so a later tap re-enters
        // composition and starts a new scan. Errors are forwarded to onScanError as they are.
        if (showScanner.value) {
            QrCodeScanner(
                onResult = { code ->
                    showScanner.value = false
                    onQrCodeScanned(code)
                },
                onError = onScanError,
            )
        }
    }
}

/**
 * Manual serial entry, where the text is kept locally and handed over only on Continue. The opt-in
 * covers testTagsAsResourceId.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun SearchForGrill(
    dimensions: AppDimensions,
    uiState: State<FetchSerialInfoState>,
    onSerialChanged: () -> Unit,
    onSerial: (String) -> Unit,
) {
    // Both Failed and InvalidSerial show the same error text and red outline; the value is
    // recomputed only when the lookup state changes.
    val isError = remember(uiState.value) {
        uiState.value == FetchSerialInfoState.Failed || uiState.value == FetchSerialInfoState.InvalidSerial
    }

    // InProgress disables the field and the clear icon, and turns the Continue button into its
    // loading form.
    val isLoading = remember(uiState.value) {
        uiState.value == FetchSerialInfoState.InProgress
    }
    // The typed serial lives only in this composition and starts empty each time the manual-entry
    // state is entered.
    val (serialNumber, setSerialNumber) = remember { mutableStateOf("") }

    // Runs on first composition and after every edit, resetting the lookup state. An error from
    // the previous submission disappears as soon as the text changes, and submitting without
    // editing leaves the current state in place.
    LaunchedEffect(serialNumber) {
        onSerialChanged()
    }

    // The keyboard controller can be null, hence the safe calls where it is hidden.
    val keyboardController = LocalSoftwareKeyboardController.current

    // imePadding keeps the Continue button above the on-screen keyboard.
    Column(
        modifier = Modifier
            .scrollable(rememberScrollState(), Orientation.Vertical)
            .fillMaxSize()
            .imePadding()
            .padding(dimensions.screenPadding),
    ) {
        Text(
            text = stringResource(R.string.acr_find_your_grill).toLocaleUppercase(),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.displaySmall,
        )

        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing))

        Text(
            text = stringResource(R.string.acr_find_your_grill_description),
            style = MaterialTheme.typography.bodyLarge,
        )

        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing))

        // Single line; the Done key only hides the keyboard, so a serial is submitted only through
        // the Continue button.
        OutlinedTextField(
            value = serialNumber,
            onValueChange = setSerialNumber,
            modifier = Modifier.fillMaxWidth()
                .semantics {
                    // Exposes the test tag as a resource id so UI test tools outside Compose can
                    // find the field.
                    testTagsAsResourceId = true
                    testTag = "txt-findGrillSerialField"
                },
            enabled = !isLoading,
            textStyle = MaterialTheme.typography.bodyLarge,
            placeholder = {
                Text(text = stringResource(R.string.acr_find_your_grill_hint))
            },
            trailingIcon = {
                if (serialNumber.isNotEmpty()) {
                    // The clear icon appears only for non-empty text. Clearing counts as an edit,
                    // so it also resets the lookup state through the effect above.
                    Icon(
                        imageVector = Icons.Filled.Clear,
                        contentDescription = "",
                        modifier = Modifier.clickable {
                            // Clearing is blocked while a lookup runs, so the serial being looked
                            // up stays visible.
                            if (!isLoading) {
                                setSerialNumber("")
                            }
                        },
                    )
                }
            },
            supportingText = {
                if (isError) {
                    // The error text is removed from the accessibility tree; the field's isError
                    // flag still marks the error state.
                    Text(
                        text = stringResource(R.string.acr_find_your_grill_error),
                        modifier = Modifier.clearAndSetSemantics { },
                        color = AppTheme.colors.error,
                        style = AppTheme.typography.caption,
                    )
                }
            },
            isError = isError,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = CommonTheme.colors.background,
                unfocusedContainerColor = CommonTheme.colors.background,
                cursorColor = CommonTheme.colors.onBackground.copy(alpha = ContentAlpha.high),
                unfocusedBorderColor = CommonTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
                focusedBorderColor = CommonTheme.colors.onBackground.copy(alpha = ContentAlpha.medium),
            ),
        )

        Spacer(modifier = Modifier.weight(1f))

        // Continue hides the keyboard and passes the text exactly as typed, with no trimming or
        // blank check here.
        ProgressButton(
            onClick = {
                keyboardController?.hide()
                onSerial(serialNumber)
            },
            modifier = Modifier.fillMaxWidth().padding(vertical = AppTheme.dimensions.spacing),
            testTag = "btn-findGrillNextButton",
            isLoading = isLoading,
        ) {
            Text(text = stringResource(R.string.continue_txt))
        }
    }
}

/**
 * Shows the configuration complete screen with the appliance image and name.
 */
@Composable
private fun ShowConfigurationComplete(
    dimensions: AppDimensions,
    applianceInfo: ApplianceInfo,
    onContinue: () -> Unit,
) {
    // Shown only for Success, using the appliance info carried by that state.
    Column(
        modifier = Modifier.fillMaxSize().padding(dimensions.screenPadding),
    ) {
        Text(
            text = stringResource(R.string.acr_configuration_complete).toLocaleUppercase(),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.displaySmall,
        )

        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing))

        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The image is square, ApplianceImageSize on each side, with the spacing taken as
                // bottom padding inside that size.
                ApplianceImage(
                    appliance = applianceInfo,
                    modifier = Modifier
                        .width(ApplianceImageSize)
                        .height(ApplianceImageSize)
                        .padding(bottom = AppTheme.dimensions.spacing)
                        .align(Alignment.CenterHorizontally),
                )

                // The appliance name sits centred under its image.
                Text(
                    text = applianceInfo.name,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(bottom = AppTheme.dimensions.spacing)
                        .align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.subtitle,
                )
            }
        }

        // This fixed gap plus the button's top padding separate the button from the weighted
        // centre area.
        Spacer(modifier = Modifier.height(dimensions.spacing))

        PrimaryButton(
            text = stringResource(R.string.continue_txt),
            onClick = onContinue,
            modifier = Modifier.fillMaxWidth().padding(top = AppTheme.dimensions.spacing),
        )
    }
}

/**
 * Loading view for both fetching info and setting the ACR. It has no buttons, since back is
 * ignored in these states.
 */
@Composable
private fun ShowLoadingScreen(
    dimensions: AppDimensions,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(dimensions.screenPadding),
    ) {
        Text(
            text = stringResource(R.string.acr_configuring_grill_components).toLocaleUppercase(),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.displaySmall,
        )

        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
        ) {
            // The weighted box takes the height left under the title, and the 64 dp spinner is
            // centred inside it.
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp).align(Alignment.Center),
                color = AccentColor,
                strokeCap = StrokeCap.Round,
            )
        }
    }
}

/**
 * Shows the screen for a failed configuration of the grill components.
 */
@Composable
private fun FailedToConfigure(
    dimensions: AppDimensions,
    onRetry: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(dimensions.screenPadding),
    ) {
        Text(
            text = stringResource(R.string.acr_unable_to_complete_configuration).toLocaleUppercase(),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.displaySmall,
        )

        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing))

        Text(
            text = stringResource(R.string.acr_unable_to_complete_configuration_description),
            style = MaterialTheme.typography.bodyLarge,
        )

        Spacer(modifier = Modifier.height(dimensions.spacing))

        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            // A square error icon, 130 dp on each side, centred in the weighted area.
            val iconSize = 130
            Image(
                painter = painterResource(R.drawable.ic_error_filled),
                contentDescription = stringResource(R.string.acr_scan_qr_code),
                modifier = Modifier.size(iconSize.dp, iconSize.dp),
            )
        }

        Spacer(modifier = Modifier.height(dimensions.spacing))

        // Retry is wired by the caller to retryFailedAcr.
        PrimaryButton(
            text = stringResource(R.string.acr_try_again),
            onClick = onRetry,
            modifier = Modifier.fillMaxWidth().padding(top = AppTheme.dimensions.spacing),
        )
    }
}

/**
 * Shows the screen for a grill that could not be identified from the scanned code.
 */
@Composable
private fun FailedToFetchInfo(
    dimensions: AppDimensions,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(dimensions.screenPadding),
    ) {
        Text(
            text = stringResource(R.string.acr_unable_to_identify_grill).toLocaleUppercase(),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.displaySmall,
        )

        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing))

        Text(
            text = stringResource(R.string.acr_unable_to_identify_sku),
            style = MaterialTheme.typography.bodyLarge,
        )

        // This spacer and the one below centre the error image in the free height, as on the
        // scanner screen.
        Spacer(modifier = Modifier.weight(1f))

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(R.drawable.qr_code_error),
                contentDescription = stringResource(R.string.acr_scan_qr_code),
            )
        }

        Spacer(modifier = Modifier.weight(1f))

        // Retry goes to startScanning, and the resulting Scanning state opens the camera scanner
        // immediately.
        PrimaryButton(
            text = stringResource(R.string.acr_try_again),
            onClick = onRetry,
            modifier = Modifier.fillMaxWidth().padding(top = AppTheme.dimensions.spacing),
        )
        // The caller wires this button to onSkip, which calls searchForGrill.
        SecondaryButton(
            onClick = onDismiss,
            modifier = Modifier.fillMaxWidth().padding(top = AppTheme.dimensions.spacing),
        ) {
            Text(text = stringResource(R.string.acr_return_to_home))
        }
    }
}
