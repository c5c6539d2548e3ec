/*
 * Renders the over-the-air software update screen for one appliance in Compose.
 * UpdateProgressScreen asks the view model to load appliance data for the entry point, turns the
 * view model's flows into Compose State, and passes them with view-model callbacks to
 * UpdateProgressScreenTopLayout. That layout draws a header whose title, description and optional
 * hint are derived from the current OtaStatus and AfterOtaComplete. Below it is a list whose
 * single item is chosen by the kind of status, plus a reset dialog shown while warnForReset is
 * true. The reset flag is shared: it is handed down to UpdateProgressWidget and cleared by the
 * dialog. Confirming the dialog runs performReset, which collects the disconnect flow and resets
 * only when it reports success.
 */
package com.zensaro.companion.app.ui.ota

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.OtaStatus
import com.zensaro.appliance.ApplianceModel
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.theme.TextSecondary
import com.zensaro.companion.app.ui.applianceModelName
import com.zensaro.companion.app.ui.settings.PostUpdateWidget
import com.zensaro.companion.app.ui.settings.RestartingWidget
import com.zensaro.companion.appliance.ota.AfterOtaComplete
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.CompanionTheme
import com.zensaro.companion.widgets.HeaderConstants
import com.zensaro.companion.widgets.JuneAlertDialog
import com.zensaro.companion.widgets.NavigateUpButton
import com.zensaro.model.ApplianceConnectivity
import com.zensaro.model.WifiConnectionStatus
import com.zensaro.recipe.data.ApplianceInfo
import com.zensaro.version.JoslVersionHelper
import com.syrerex.connect.R
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging

/**
 * Used in this file only for the verbose applianceId line in UpdateProgressScreen.
 */
private val logger = logging()

/**
 * Collects the view model's flows so the first frame already has defaults: Unknown status, NONE
 * after-completion step, empty version strings, OFFLINE connectivity and null for last-seen time
 * and last connectivity id. Title, model and info are collected without an initial value, which
 * Compose allows only for a StateFlow, so they start from that flow's current value. All state and
 * callbacks are then forwarded unchanged to the top layout.
 */
@Composable
@Suppress("LongMethod")
fun UpdateProgressScreen(
    applianceId: String,
    entryPoint: UpdateProgressScreenEntryPoint,
    model: UpdateViewModel = hiltViewModel(),
    handleReset: () -> Unit,
    backClicked: () -> Unit,
    onUpdateCompleteClicked: () -> Unit,
    showContactUs: ShowContactUs
) {
    // Keyed on entryPoint, so the load runs on first composition and again only if the entry point
    // changes; recompositions caused by status updates do not reload.
    LaunchedEffect(entryPoint) {
        model.loadApplianceInformation(entryPoint)
    }

    val wifiConnectionStatus = model.getWifiConnectionStatus().collectAsState(initial = WifiConnectionStatus.UNKNOWN)
    // Sits in the composable body, so it logs on every recomposition of this function, not once
    // per screen.
    logger.v { "UpdateProgressScreen - applianceId -> $applianceId" }
    // A null title becomes an empty string, so the layout below never has to handle null here.
    val applianceModelTitle: String = model.getApplianceModelTitle().collectAsState().value ?: ""
    val applianceName = model.getApplianceName()
    val applianceModel = model.getApplianceModel().collectAsState().value
    val applianceInfo = model.getApplianceInfo().collectAsState()
    val otaStatus = model.getOtaStatus()
        .collectAsState(initial = OtaStatus.Unknown)
    val onOtaComplete = model.onOtaComplete()
        .collectAsState(initial = AfterOtaComplete.NONE)
    val latestSoftwareVersion = model.getLatestSoftwareVersion()
        .collectAsState(initial = "")
    val controllerVersion = model.getControllerVersion()
        .collectAsState(initial = "")
    val applianceConnectivity = model.applianceConnectivity()
        .collectAsState(initial = ApplianceConnectivity.OFFLINE)
    // Null means no last-seen time has been emitted yet; the value is a Double of milliseconds as
    // typed in the layout.
    val lastSeenAtMs = model.lastSeenAtMs().collectAsState(initial = null)

    val lastConnectivityApplianceId = model.lastConnectivityApplianceId()
        .collectAsState(initial = null)

    // Method references keep the view model out of the layout; disconnect is passed as a function
    // returning Flow<Boolean> so the reset path can wait for its result.
    UpdateProgressScreenTopLayout(
        applianceModelTitle = applianceModelTitle,
        applianceName = applianceName,
        applianceModel = applianceModel,
        applianceInfo = applianceInfo,
        otaStatus = otaStatus,
        afterOtaComplete = onOtaComplete,
        latestSoftwareVersion = latestSoftwareVersion,
        controllerVersion = controllerVersion,
        wifiConnectionStatus = wifiConnectionStatus,
        applianceConnectivity = applianceConnectivity,
        lastSeenAtMs = lastSeenAtMs,
        isOnCorpWifi = model.isOnCorpWifi,
        startOta = model::startOta,
        handleReset = handleReset,
        restartGrill = model::restartGrill,
        shutdownGrill = model::shutdownGrill,
        restartOta = model::restartOta,
        backClicked = backClicked,
        disconnect = model::disconnect,
        onUpdateCompleteClicked = onUpdateCompleteClicked,
        lastConnectivityApplianceId = lastConnectivityApplianceId,
        showContactUs = showContactUs
    )
}

/**
 * Owns the per-screen UI state: scaffold and list state, the reset-warning flag, the Context and a
 * coroutine scope. Header text is computed from the same otaStatus and afterOtaComplete snapshot
 * that the content below uses, so the two stay consistent within a frame.
 */
@Composable
@Suppress("LongMethod")
private fun UpdateProgressScreenTopLayout(
    applianceModelTitle: String,
    applianceName: String,
    applianceModel: ApplianceModel,
    applianceInfo: State<ApplianceInfo?>,
    otaStatus: State<OtaStatus>,
    afterOtaComplete: State<AfterOtaComplete>,
    latestSoftwareVersion: State<String>,
    controllerVersion: State<String>,
    wifiConnectionStatus: State<WifiConnectionStatus>,
    applianceConnectivity: State<ApplianceConnectivity>,
    lastSeenAtMs: State<Double?>,
    isOnCorpWifi: Boolean,
    startOta: () -> Unit,
    handleReset: () -> Unit,
    restartGrill: () -> Unit,
    shutdownGrill: () -> Unit,
    restartOta: () -> Unit,
    backClicked: () -> Unit,
    disconnect: () -> Flow<Boolean>,
    onUpdateCompleteClicked: () -> Unit,
    lastConnectivityApplianceId: State<String?>,
    showContactUs: ShowContactUs
) {
    val scaffoldState = rememberScaffoldState()
    val listState = rememberLazyListState()
    // remember keeps the flag across recompositions but not across configuration changes. It
    // starts false and is passed down to the content; only the reset dialog in this file sets it
    // back to false.
    val warnForReset = remember { mutableStateOf(false) }
    // Captured during composition because performReset runs outside composition and still needs it
    // for strings and the Toast.
    val context: Context = LocalContext.current
    // Tied to this composition, so a reset still waiting on disconnect is cancelled if the screen
    // leaves composition.
    val scope = rememberCoroutineScope()

    Scaffold(scaffoldState = scaffoldState) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            SoftwareUpdateHeader(
                title = getTitle(otaStatus.value, afterOtaComplete.value),
                description = getDescription(
                    applianceInfo.value,
                    otaStatus.value,
                    afterOtaComplete.value,
                    applianceModel
                ),
                progressIndicatorDescription = getProgressIndicatorDescription(
                    otaStatus.value,
                    afterOtaComplete.value
                ),
                backClicked = backClicked
            )
            // applianceInfo and afterOtaComplete go down as plain values read here, while the
            // other flows go down as State so deeper composables read them themselves.
            ShowOtaProgressContent(
                applianceModelTitle,
                applianceName,
                applianceModel,
                applianceInfo.value,
                afterOtaComplete.value,
                wifiConnectionStatus,
                applianceConnectivity,
                lastSeenAtMs,
                latestSoftwareVersion,
                controllerVersion,
                otaStatus,
                scaffoldState,
                listState,
                warnForReset,
                lastConnectivityApplianceId,
                isOnCorpWifi,
                startOta,
                restartGrill,
                shutdownGrill,
                restartOta,
                onUpdateCompleteClicked,
                showContactUs
            )
        }
        // The dialog is composed after the Column inside the Scaffold content and disappears as
        // soon as either dialog button clears the flag.
        if (warnForReset.value) {
            ShowResetDialog(
                modifier = Modifier,
                warnForReset = warnForReset,
                performReset = {
                    performReset(
                        context = context,
                        scope = scope,
                        handleReset = handleReset,
                        disconnect = disconnect
                    )
                }
            )
        }
    }
}

/**
 * Lays out a back button row, an uppercased title of at most two lines ending in an ellipsis, a
 * secondary-colour description, an optional hint and trailing spacing. The test tags are exposed
 * as resource ids for UI automation, which needs the experimental Compose UI opt-in.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun SoftwareUpdateHeader(
    title: String,
    description: String,
    progressIndicatorDescription: String?,
    backClicked: () -> Unit
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(HeaderConstants.height)
                .padding(AppBarDefaults.ContentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            NavigateUpButton(backClicked)
        }
        Spacer(modifier = Modifier.height(CommonTheme.dimensions.verticalSpacing))
        // Locale.ROOT makes the uppercasing independent of the device language, for example
        // avoiding locale-specific dotted or dotless i mappings.
        Text(
            text = title.uppercase(Locale.ROOT),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CommonTheme.dimensions.horizontalPadding)
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "txt-softwareUpToDate"
                },
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.h5
        )
        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CommonTheme.dimensions.horizontalPadding)
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "txt-futureUpdateDownloadInTheBackground"
                },
            style = AppTheme.typography.body.copy(color = TextSecondary)
        )
        // The hint and its spacer appear only for a non-null hint; getProgressIndicatorDescription
        // returns non-null only for Completed with AWAITING_RESTART_COMMAND.
        if (progressIndicatorDescription != null) {
            Spacer(modifier = Modifier.height(CommonTheme.dimensions.verticalSpacing))
            Text(
                text = progressIndicatorDescription,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = CommonTheme.dimensions.horizontalPadding),
                style = AppTheme.typography.body.copy(color = TextSecondary)
            )
        }
        Spacer(modifier = Modifier.height(CommonTheme.dimensions.verticalSpacing))
    }
}

/**
 * Chooses the single list item from the status kind: a spinner that starts the update for Unknown,
 * the current versions for None, restart or follow-up widgets for Completed, and
 * UpdateProgressWidget for every other status, including null. It also owns the
 * restart-confirmation dialog.
 */
@Composable
@Suppress("LongMethod")
private fun ShowOtaProgressContent(
    applianceModelTitle: String,
    applianceName: String,
    applianceModel: ApplianceModel,
    applianceInfo: ApplianceInfo?,
    afterOtaComplete: AfterOtaComplete,
    wifiConnectionStatus: State<WifiConnectionStatus>,
    applianceConnectivity: State<ApplianceConnectivity>,
    lastSeenAtMs: State<Double?>,
    latestSoftwareVersion: State<String>,
    controllerVersion: State<String>,
    otaStatusState: State<OtaStatus?>,
    scaffoldState: ScaffoldState,
    listState: LazyListState,
    warnForReset: MutableState<Boolean>,
    lastConnectivityApplianceId: State<String?>,
    isOnCorpWifi: Boolean,
    startOta: () -> Unit,
    restartGrill: () -> Unit,
    shutdownGrill: () -> Unit,
    restartOta: () -> Unit,
    onUpdateCompleteClicked: () -> Unit,
    showContactUs: ShowContactUs
) {
    val dimensions = AppTheme.dimensions
    rememberCoroutineScope()
    val otaStatus = otaStatusState.value
    // A new key whenever the kind of status changes, so the start effect runs again
    val statusKey = remember((otaStatus ?: Unit)::class) { UUID.randomUUID() }
    // Local to this composable; it becomes true only from the AWAITING_RESTART_COMMAND action when
    // the completed status asks for confirmation.
    val showRestartDialog = remember { mutableStateOf(false) }

    LazyColumn(
        modifier = Modifier.padding(start = dimensions.horizontalPadding, end = dimensions.horizontalPadding),
        state = listState
    ) {
        // A single item; fillParentMaxSize lets the spinner centre itself in the list's viewport
        // rather than in the item's own height.
        item {
            when (otaStatus) {
                is OtaStatus.Unknown -> {
                    Column(
                        modifier = Modifier.fillParentMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .height(48.dp)
                                .width(48.dp)
                                .align(Alignment.CenterHorizontally)
                        )
                    }
                    // Because statusKey changes only with the status class, repeated Unknown
                    // emissions do not call startOta again. Leaving the Unknown branch cancels the
                    // effect, and re-entering it launches startOta once more.
                    LaunchedEffect(statusKey) {
                        startOta()
                    }
                }

                is OtaStatus.None -> {
                    // Up-to-date case: shows the latest software and controller versions, with
                    // NONE so the widget's action is onUpdateCompleteClicked.
                    Column(modifier = Modifier.fillParentMaxWidth()) {
                        PostUpdateWidget(
                            AfterOtaComplete.NONE,
                            R.string.software_version_txt,
                            latestSoftwareVersion.value,
                            R.string.controller_version_txt,
                            controllerVersion.value,
                            applianceModel,
                            onUpdateCompleteClicked
                        )
                    }
                }

                is OtaStatus.Completed -> {
                    // The smart cast to Completed gives access to version, isInLimbo and
                    // needsRestartConfirmation below.
                    Column(modifier = Modifier.fillParentMaxWidth()) {
                        when (afterOtaComplete) {
                            AfterOtaComplete.RESTARTING -> {
                                // RESTARTING shows the newly installed version, formatted by
                                // JoslVersionHelper; SHUTTING_DOWN below shows the widget without
                                // a version.
                                RestartingWidget(JoslVersionHelper.formatVersion(otaStatus.version))
                            }

                            AfterOtaComplete.SHUTTING_DOWN -> {
                                RestartingWidget()
                            }

                            AfterOtaComplete.AWAITING_RESTART_COMMAND,
                            AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND,
                            AfterOtaComplete.AWAITING_POWER_CYCLE,
                            AfterOtaComplete.NONE -> {
                                // While the completed status is in limbo, this item draws nothing
                                // for these four steps, and only the header remains visible.
                                if (!otaStatus.isInLimbo) {
                                    PostUpdateWidget(
                                        afterOtaComplete,
                                        R.string.update_version_msg,
                                        JoslVersionHelper.formatVersion(otaStatus.version),
                                        R.string.controller_version_txt,
                                        controllerVersion.value,
                                        applianceModel
                                    ) {
                                        // The widget's action depends on the step.
                                        // AWAITING_POWER_CYCLE falls into the empty branch, so its
                                        // button does nothing here.
                                        when (afterOtaComplete) {
                                            AfterOtaComplete.AWAITING_RESTART_COMMAND -> {
                                                // When confirmation is needed, the restart goes
                                                // through the dialog below instead of calling
                                                // restartGrill at once.
                                                if (otaStatus.needsRestartConfirmation) {
                                                    showRestartDialog.value = true
                                                } else {
                                                    restartGrill()
                                                }
                                            }

                                            AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND -> shutdownGrill()
                                            AfterOtaComplete.NONE -> onUpdateCompleteClicked()
                                            else -> {}
                                        }
                                    }
                                }
                            }

                            else -> {}
                        }
                    }
                }

                else -> {
                    stringResource(R.string.ota_restarted_msg)
                    // Covers Checking, Downloading, Started, Error and a null status. The State
                    // itself is passed so the widget reads the newest status, and restartOta is
                    // wrapped in a lambda.
                    UpdateProgressWidget(
                        applianceModelTitle,
                        applianceName,
                        applianceModel,
                        applianceInfo,
                        otaStatusState,
                        wifiConnectionStatus,
                        applianceConnectivity,
                        lastSeenAtMs,
                        warnForReset,
                        lastConnectivityApplianceId,
                        isOnCorpWifi,
                        { restartOta() },
                        showContactUs,
                        onUpdateCompleteClicked
                    )
                }
            }
        }
    }

    // Drawn outside the LazyColumn; confirming hides the dialog and then restarts, while
    // dismissing only hides it.
    if (showRestartDialog.value) {
        val title = stringResource(R.string.restart_grill_alert_title)
        val description = stringResource(R.string.restart_grill_alert_description)
        val confirmText = stringResource(R.string.restart_grill_alert_confirm_text)
        val dismissText = stringResource(R.string.dismiss_alert_text)
        JuneAlertDialog(
            title = title,
            description = description,
            confirmText = confirmText,
            dismissText = dismissText,
            onConfirm = {
                showRestartDialog.value = false
                restartGrill()
            },
            onDismiss = { showRestartDialog.value = false }
        )
    }
}

/**
 * Both buttons clear warnForReset, which removes this dialog because the layout composes it only
 * while the flag is true. Confirm clears the flag before starting the reset.
 */
@Composable
private fun ShowResetDialog(
    modifier: Modifier,
    warnForReset: MutableState<Boolean>,
    performReset: () -> Unit
) {
    val title = stringResource(R.string.reset_device_dialog_title)
    val description = stringResource(R.string.reset_device_dialog_message)
    val confirmText = stringResource(R.string.reset_txt)
    val dismissText = stringResource(android.R.string.cancel)

    JuneAlertDialog(
        modifier = modifier,
        title = title,
        description = description,
        confirmText = confirmText,
        dismissText = dismissText,
        onConfirm = {
            warnForReset.value = false
            performReset.invoke()
        },
        onDismiss = { warnForReset.value = false }
    )
}

/**
 * Not composable; it launches in the given scope and handles every value the disconnect flow
 * emits. Each true calls handleReset and each false shows the unpair-failed Toast. The coroutine
 * lasts until the flow completes or the scope is cancelled.
 */
private fun performReset(
    context: Context,
    scope: CoroutineScope,
    handleReset: () -> Unit,
    disconnect: () -> Flow<Boolean>
) {
    scope.launch {
        disconnect().collect { success: Boolean ->
            if (success) {
                handleReset()
            } else {
                val message: String = context.getString(R.string.unpair_failed_msg)
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }
    }
}

/**
 * Resources are read outside remember because its calculation block cannot make composable reads.
 * otaTitle runs again only when the status or step changes by equality.
 */
@Composable
private fun getTitle(status: OtaStatus, complete: AfterOtaComplete): String {
    val resources = LocalContext.current.resources
    return remember(status, complete) {
        otaTitle(status to complete, resources)
    }
}

/**
 * Example: Completed with AWAITING_SHUTDOWN_COMMAND, or Downloading with any step, yields null, so
 * the header shows no hint.
 */
@Composable
private fun getProgressIndicatorDescription(status: OtaStatus, complete: AfterOtaComplete): String? =
    if (status is OtaStatus.Completed && complete == AfterOtaComplete.AWAITING_RESTART_COMMAND) {
        stringResource(R.string.grill_progress_indicator_description)
    } else {
        null
    }

/**
 * The when is exhaustive over OtaStatus, so adding a status kind requires a branch here. Unknown,
 * Checking and Error give an empty description, which still renders as an empty text line in the
 * header.
 */
@Composable
private fun getDescription(
    info: ApplianceInfo?,
    status: OtaStatus,
    complete: AfterOtaComplete,
    model: ApplianceModel
): String = when (status) {
    is OtaStatus.Completed -> {
        // completedDescription takes Resources rather than reading them itself; the appliance name
        // falls back to the model name when info or its name is null.
        val resources = LocalContext.current.resources
        completedDescription(complete, resources, info?.name ?: applianceModelName(model))
    }

    is OtaStatus.None -> stringResource(R.string.no_ota_up_to_date_appliance_software)
    is OtaStatus.Unknown, OtaStatus.Checking -> ""
    is OtaStatus.Downloading -> getDescriptionByResolvingLimboState(
        status.isRequired || status.isInLimbo,
        info,
        model
    )

    is OtaStatus.Started -> getDescriptionByResolvingLimboState(
        status.isRequired || status.isInLimbo,
        info,
        model
    )

    is OtaStatus.Error -> ""
}

/**
 * The required text includes the appliance name, falling back to the model's name; otherwise it
 * uses the generic in-progress text, which has no name.
 */
@Composable
private fun getDescriptionByResolvingLimboState(
    isRequired: Boolean,
    info: ApplianceInfo?,
    model: ApplianceModel
): String = if (isRequired) {
    stringResource(
        R.string.required_software_update_description,
        info?.name ?: applianceModelName(model)
    )
} else {
    stringResource(R.string.software_update_update_progress_description)
}

/**
 * Renders only the header in the dark theme, with fixed strings and no hint, so no view model or
 * status is needed.
 */
@Preview
@Composable
private fun UpdateProgressScreenDarkPreview() {
    CompanionTheme(true) {
        SoftwareUpdateHeader(
            title = stringResource(R.string.no_ota_up_to_date_appliance_software),
            description = stringResource(R.string.software_update_update_progress_description),
            progressIndicatorDescription = null,
            backClicked = {}
        )
    }
}

/**
 * Same header preview as above, in the light theme.
 */
@Preview
@Composable
private fun UpdateProgressScreenLightPreview() {
    CompanionTheme(false) {
        SoftwareUpdateHeader(
            title = stringResource(R.string.no_ota_up_to_date_appliance_software),
            description = stringResource(R.string.software_update_update_progress_description),
            progressIndicatorDescription = null,
            backClicked = {}
        )
    }
}
