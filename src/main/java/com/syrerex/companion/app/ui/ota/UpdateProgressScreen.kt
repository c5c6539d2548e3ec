/*
 * Renders the software update progress screen for one appliance. The public entry collects the
 * view model's flows into Compose state. The top layout turns the current OTA status and
 * after-completion state into a header title, a description and an optional hint, and the content
 * area picks a body for that status. While the status is Unknown, the content shows a spinner and
 * launches startOta. Up-to-date and post-install states go to PostUpdateWidget or
 * RestartingWidget, and every other status, including download, staging, applying and error, goes
 * to UpdateProgressWidget. User actions flow back up as callbacks that end in view model methods
 * such as restartGrill, shutdownGrill and resetOtaState.
 */
package com.syrerex.companion.app.ui.ota

import androidx.activity.compose.BackHandler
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import org.lighthousegames.logging.logging
import com.syrerex.OtaStatus
import com.syrerex.appliance.ApplianceModel
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.ContentAlpha
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.companion.app.ui.marketingName
import com.syrerex.companion.app.ui.settings.PostUpdateWidget
import com.syrerex.companion.app.ui.settings.RestartingWidget
import com.syrerex.companion.appliance.ota.AfterOtaComplete
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.util.HeaderConstants
import com.syrerex.companion.widgets.NavigateUpButton
import com.syrerex.connect.R
import com.syrerex.isDownloadComplete
import com.syrerex.isMandatory
import com.syrerex.isRestarting
import com.syrerex.isSettled
import com.syrerex.model.ApplianceConnectivity
import com.syrerex.model.WifiConnectionStatus
import com.syrerex.recipe.data.ApplianceInfo
import com.syrerex.version.JoslVersionHelper
import com.syrerex.idOf
import java.util.UUID

/**
 * Logger for this file, used by UpdateProgressScreen to log the appliance id each time that
 * function composes.
 */
private val log = logging()

@Composable
private fun getDescription(
    applianceInfo: ApplianceInfo?,
    otaStatus: OtaStatus,
    afterOtaCompleteState: AfterOtaComplete,
    assetModel: ApplianceModel,
    isRequiredOtaUpdate: Boolean,
): String {
    return when (otaStatus) {
        is OtaStatus.AwaitingRestart -> {
            // getAfterOtaMessage takes a Resources object, so the current one is read from
            // composition for it, and the wording then depends on the after-completion state.
            val resources = LocalResources.current
            afterOtaCompleteState.getAfterOtaMessage(
                resources,
                assetModel,
                applianceInfo?.name ?: assetModel.marketingName(),
            )
        }

        is OtaStatus.UpToDate -> {
            stringResource(R.string.no_ota_up_to_date_appliance_software)
        }

        is OtaStatus.Unknown,
        OtaStatus.CheckingForUpdates,
        is OtaStatus.UpdateAvailable -> ""

        is OtaStatus.Downloading -> {
            getDescriptionByResolvingLimboState(
                otaStatus.isMandatory() || otaStatus.isRescueOtaUpdate,
                applianceInfo,
                assetModel,
                isRequiredOtaUpdate,
            )
        }

        is OtaStatus.Staged -> {
            getDescriptionByResolvingLimboState(
                otaStatus.isMandatory() || otaStatus.isRescueOtaUpdate,
                applianceInfo,
                assetModel,
                isRequiredOtaUpdate,
            )
        }

        is OtaStatus.Applying -> {
            getDescriptionByResolvingLimboState(
                otaStatus.isMandatory() || otaStatus.isRescueOtaUpdate,
                applianceInfo,
                assetModel,
                isRequiredOtaUpdate,
            )
        }

        is OtaStatus.Error -> ""

        is OtaStatus.Restarting -> {
            // Restarting uses a fixed message with the display name whatever the after-completion
            // state, while AwaitingRestart above defers to that state.
            stringResource(R.string.device_restarting_msg, applianceInfo?.name ?: assetModel.marketingName())
        }
    }
}

/**
 * Picks the in-progress wording, and a required update takes precedence over the limbo flag. For
 * example, required true and limbo true gives the in-progress message with the name. Required
 * false and limbo true gives the required-update description. Both false gives the generic
 * progress description, the only case without the appliance name.
 */
@Composable
private fun getDescriptionByResolvingLimboState(
    isLimboState: Boolean,
    applianceInfo: ApplianceInfo?,
    assetModel: ApplianceModel,
    isRequiredOtaUpdate: Boolean,
): String = when {
    isRequiredOtaUpdate -> {
        stringResource(
            R.string.ota_in_progress_message_silabs,
            applianceInfo?.name ?: assetModel.marketingName()
        )
    }

    else -> when {
        isLimboState -> {
            stringResource(
                R.string.required_software_update_description,
                applianceInfo?.name ?: assetModel.marketingName(),
            )
        }

        else -> {
            stringResource(R.string.software_update_update_progress_description)
        }
    }
}

/**
 * Returns the extra hint shown under the description, or null to hide it; the header adds the hint
 * and its spacer only when the value is non-null. It is non-null only when the status counts as
 * settled and the appliance waits for the restart command, so for example a settled status with
 * AWAITING_SHUTDOWN_COMMAND gives null.
 */
@Composable
private fun getProgressIndicatorDescription(
    otaStatus: OtaStatus,
    afterOtaCompleteState: AfterOtaComplete,
): String? {
    return when {
        // Shown when the OTA is settled and waits for the user to send the restart command
        otaStatus.isSettled() && afterOtaCompleteState == AfterOtaComplete.AWAITING_RESTART_COMMAND -> {
            stringResource(R.string.grill_progress_indicator_description)
        }

        else -> null
    }
}

/**
 * Builds the header title from the status and after-completion pair. The result is remembered per
 * pair, so the message is rebuilt only when either value changes by equality, not on every
 * recomposition.
 */
@Composable
private fun getTitle(
    otaStatus: OtaStatus,
    afterOtaCompleteState: AfterOtaComplete,
): String {
    // Read outside remember because the remember calculation disallows composable calls and so
    // cannot read a composition local.
    val resources = LocalResources.current

    return remember(otaStatus, afterOtaCompleteState) {
        (otaStatus to afterOtaCompleteState).getStatusAndCompleteMessage(resources)
    }
}

/**
 * Header section for the software update progress screen.
 * Displays the back button, the title, the description and an optional progress indicator description.
 */
@Composable
private fun SoftwareUpdateHeader(
    title: String,
    description: String,
    progressIndicatorDescription: String?,
    onBackClicked: () -> Unit
) {
    Column {
        // Fixed-height row holding the up button, which calls onBackClicked, the same callback
        // that UpdateProgressScreen gives the system back handler.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(HeaderConstants.headerHeight),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            NavigateUpButton(
                onClick = onBackClicked
            )
        }

        Spacer(modifier = Modifier.height(CommonTheme.dimensions.spaceL))

        // Uppercasing uses the first locale of the current configuration, so case rules follow the
        // user's language instead of the root locale used by the parameterless uppercase.
        val locale = LocalConfiguration.current.locales[0]
        // Long titles are cut to two lines and end with an ellipsis.
        Text(
            text = title.uppercase(locale),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CommonTheme.dimensions.spacingM)
                .semantics {
                    // testTagsAsResourceId exposes the test tag as a view resource id, so UI
                    // automation outside Compose tests can find this text.
                    testTagsAsResourceId = true
                    testTag = "txt-softwareUpToDate"
                },
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.titleLarge
        )

        Text(
            text = description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CommonTheme.dimensions.spacingM)
                .semantics {
                    testTagsAsResourceId = true
                    testTag = "txt-futureUpdateDownloadInTheBackground"
                },
            style = AppTheme.typography.body.copy(
                color = AppTheme.colors.textPrimary.copy(alpha = ContentAlpha.medium)
            )
        )

        if (progressIndicatorDescription != null) {
            Spacer(modifier = Modifier.height(CommonTheme.dimensions.spaceL))
            Text(
                text = progressIndicatorDescription,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = CommonTheme.dimensions.spacingM),
                style = AppTheme.typography.body.copy(
                    color = AppTheme.colors.textPrimary.copy(alpha = ContentAlpha.medium)
                )
            )
        }

        Spacer(modifier = Modifier.height(CommonTheme.dimensions.spaceL))
    }
}

/**
 * Chooses the body for the current OTA status inside a single-item LazyColumn that uses the scroll
 * state from the top layout. Most inputs arrive as State objects and are either read here or
 * passed unread to UpdateProgressWidget, while afterOtaCompleteState and applianceInfo come in as
 * values the caller has already read. A null status falls to the else branch and shows the
 * progress widget.
 */
@Composable
private fun ShowOtaProgressContent(
    applianceName: String,
    deviceId: String,
    assetModel: ApplianceModel,
    applianceInfo: ApplianceInfo?,
    afterOtaCompleteState: AfterOtaComplete,
    wifiConnectionStatusState: State<WifiConnectionStatus>,
    connectivityState: State<ApplianceConnectivity>,
    otaErrorState: State<String?>,
    softwareVersionState: State<String>,
    controllerVersionState: State<String>,
    otaStatusState: State<OtaStatus?>,
    lazyListState: LazyListState,
    contactInfoState: State<String?>,
    isOnboardingFlow: Boolean,
    isRequiredOtaUpdate: Boolean,
    startOta: () -> Unit,
    restartGrill: () -> Unit,
    shutdownGrill: () -> Unit,
    restartOta: () -> Unit,
    onUpdateCompleteClicked: () -> Unit,
    showContactUs: (String, String) -> Unit,
) {
    val dimensions = AppTheme.dimensions
    val otaStatus = otaStatusState.value

    // A new id whenever the kind of OTA status changes, so the OTA is started again for Unknown
    val uuid = remember((otaStatus ?: Unit)::class) { UUID.randomUUID() }

    // Controls the restart confirmation dialog below; only the awaiting-restart action sets it,
    // and either dialog button clears it.
    val showRestartAlert = remember { mutableStateOf(false) }

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimensions.spacingM, end = dimensions.spacingM),
        state = lazyListState
    ) {
        // The whole body is one item, so fillParentMaxWidth below sizes the content to the list's
        // width.
        item {
            when (otaStatus) {
                is OtaStatus.Unknown -> {
                    Column(
                        modifier = Modifier.fillParentMaxWidth(),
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
                    // Keyed by uuid, which depends only on the status class, so startOta runs once
                    // each time the status turns Unknown from another kind, and not again when one
                    // Unknown value replaces another. Leaving the Unknown branch removes this
                    // effect from composition.
                    LaunchedEffect(uuid) {
                        startOta()
                    }
                }

                // Up to date passes NONE as the after-completion state and onUpdateCompleteClicked
                // directly as the widget's action, together with the installed software and
                // controller versions.
                OtaStatus.UpToDate -> {
                    // Show success message
                    Column(
                        modifier = Modifier.fillParentMaxWidth()
                    ) {
                        PostUpdateWidget(
                            AfterOtaComplete.NONE,
                            otaStatus.isRestarting(),
                            R.string.software_version_txt,
                            softwareVersionState.value,
                            R.string.controller_version_txt,
                            controllerVersionState.value,
                            assetModel,
                            onUpdateCompleteClicked,
                        )
                    }
                }

                is OtaStatus.AwaitingRestart,
                is OtaStatus.Restarting -> {
                    // The status id serves as the version name and goes through
                    // JoslVersionHelper.extractVersion before display, both for PostUpdateWidget
                    // and for the restarting widget.
                    val versionName = otaStatus.idOf()
                    Column(
                        modifier = Modifier.fillParentMaxWidth()
                    ) {
                        // Four after-completion states share PostUpdateWidget and differ only in
                        // what its action does; AWAITING_POWER_CYCLE shows the widget with an
                        // action that does nothing.
                        when (afterOtaCompleteState) {
                            AfterOtaComplete.AWAITING_RESTART_COMMAND,
                            AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND,
                            AfterOtaComplete.NONE,
                            AfterOtaComplete.AWAITING_POWER_CYCLE -> {
                                PostUpdateWidget(
                                    afterOtaCompleteState,
                                    otaStatus.isRestarting(),
                                    R.string.update_version_msg,
                                    JoslVersionHelper.extractVersion(versionName),
                                    R.string.controller_version_txt,
                                    controllerVersionState.value,
                                    assetModel,
                                    {
                                        // The lambda captures this composition's
                                        // afterOtaCompleteState, and the outer branch builds it
                                        // only for the four states above. RESTARTING and
                                        // SHUTTING_DOWN never reach it, but they are listed with
                                        // AWAITING_POWER_CYCLE so the when covers every value.
                                        when (afterOtaCompleteState) {
                                            AfterOtaComplete.AWAITING_RESTART_COMMAND -> {
                                                if (otaStatus.isDownloadComplete()) {
                                                    // Ask for confirmation before restarting
                                                    showRestartAlert.value = true
                                                } else {
                                                    // Without a completed download, the restart command
                                                    // is sent at once with no dialog.
                                                    restartGrill()
                                                }
                                            }

                                            AfterOtaComplete.AWAITING_SHUTDOWN_COMMAND -> {
                                                shutdownGrill()
                                            }

                                            AfterOtaComplete.NONE -> {
                                                onUpdateCompleteClicked()
                                            }

                                            AfterOtaComplete.RESTARTING,
                                            AfterOtaComplete.SHUTTING_DOWN,
                                            AfterOtaComplete.AWAITING_POWER_CYCLE -> Unit
                                        }
                                    },
                                )
                            }

                            // Show restarting message
                            AfterOtaComplete.RESTARTING -> {
                                RestartingWidget(JoslVersionHelper.extractVersion(versionName))
                            }

                            // Shutting down reuses RestartingWidget without a version argument.
                            AfterOtaComplete.SHUTTING_DOWN -> {
                                RestartingWidget()
                            }
                        }
                    }
                }

                else -> {
                    // Show progress during download/installation
                    UpdateProgressWidget(
                        applianceName,
                        deviceId,
                        assetModel,
                        applianceInfo,
                        otaStatusState,
                        wifiConnectionStatusState,
                        connectivityState,
                        otaErrorState,
                        contactInfoState,
                        isOnboardingFlow,
                        isRequiredOtaUpdate,
                        { restartOta() },
                        showContactUs,
                        onUpdateCompleteClicked,
                    )
                }
            }
        }
    }

    // The dialog sits outside the LazyColumn and is composed only while the flag is true.
    // Confirming clears the flag before calling restartGrill, so the dialog closes as the restart
    // is sent.
    if (showRestartAlert.value) {
        WeberAlertDialog(
            title = stringResource(R.string.restart_grill_alert_title),
            message = stringResource(R.string.restart_grill_alert_description),
            confirmText = stringResource(R.string.restart_grill_alert_confirm_text),
            dismissText = stringResource(R.string.dismiss_action_text),
            onConfirm = {
                showRestartAlert.value = false
                restartGrill()
            },
            onDismiss = { showRestartAlert.value = false }
        )
    }
}

/**
 * Lays out the header above the status body inside a Scaffold and applies the Scaffold's content
 * padding. It reads the status and after-completion values to build the title, description and
 * hint, so it recomposes when they change, and it hands the same State objects on to the content.
 */
@Composable
private fun UpdateProgressScreenTopLayout(
    applianceName: String,
    deviceId: String,
    assetModel: ApplianceModel,
    isRequiredOtaUpdate: Boolean,
    applianceInfoState: State<ApplianceInfo?>,
    otaStatusState: State<OtaStatus>,
    afterOtaCompleteState: State<AfterOtaComplete>,
    softwareVersionState: State<String>,
    controllerVersionState: State<String>,
    wifiConnectionStatusState: State<WifiConnectionStatus>,
    connectivityState: State<ApplianceConnectivity>,
    otaErrorState: State<String?>,
    isOnboardingFlow: Boolean,
    startOta: () -> Unit,
    handleReset: () -> Unit,
    restartGrill: () -> Unit,
    shutdownGrill: () -> Unit,
    restartOta: () -> Unit,
    backClicked: () -> Unit,
    onUpdateCompleteClicked: () -> Unit,
    contactInfoState: State<String?>,
    showContactUs: (String, String) -> Unit,
) {
    // rememberLazyListState keeps the scroll position across recompositions and saved-state
    // restoration, so the body keeps its place as the status changes.
    val lazyListState = rememberLazyListState()

    Scaffold { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            SoftwareUpdateHeader(
                title = getTitle(otaStatusState.value, afterOtaCompleteState.value),
                description = getDescription(
                    applianceInfoState.value,
                    otaStatusState.value,
                    afterOtaCompleteState.value,
                    assetModel,
                    isRequiredOtaUpdate
                ),
                progressIndicatorDescription = getProgressIndicatorDescription(
                    otaStatusState.value,
                    afterOtaCompleteState.value
                ),
                onBackClicked = backClicked
            )

            // The non-null State<OtaStatus> is accepted where State<OtaStatus?> is expected
            // because State is covariant in its type parameter.
            ShowOtaProgressContent(
                applianceName = applianceName,
                deviceId = deviceId,
                assetModel = assetModel,
                applianceInfo = applianceInfoState.value,
                afterOtaCompleteState = afterOtaCompleteState.value,
                wifiConnectionStatusState = wifiConnectionStatusState,
                connectivityState = connectivityState,
                otaErrorState = otaErrorState,
                softwareVersionState = softwareVersionState,
                controllerVersionState = controllerVersionState,
                otaStatusState = otaStatusState,
                lazyListState = lazyListState,
                contactInfoState = contactInfoState,
                isOnboardingFlow = isOnboardingFlow,
                isRequiredOtaUpdate = isRequiredOtaUpdate,
                startOta = startOta,
                restartGrill = restartGrill,
                shutdownGrill = shutdownGrill,
                restartOta = restartOta,
                onUpdateCompleteClicked = onUpdateCompleteClicked,
                showContactUs = showContactUs
            )
        }
    }
}


/**
 * Screen that shows the progress of a software update of the given appliance.
 *
 * @param applianceId The ID of the appliance being updated
 * @param entryPoint Where the screen was opened from
 * @param updateViewModel The view model of the update
 * @param backClicked Callback invoked to navigate back
 */
@Composable
fun UpdateProgressScreen(
    applianceId: String,
    entryPoint: UpdateProgressScreenEntryPoint,
    updateViewModel: UpdateViewModel = hiltViewModel<UpdateViewModel, UpdateViewModel.Factory>(
        creationCallback = { factory -> factory.create(applianceId) }
    ),
    handleReset: () -> Unit,
    backClicked: () -> Unit,
    onUpdateCompleteClicked: () -> Unit,
    showContactUs: (String, String) -> Unit,
) {
    // System back goes to the same backClicked callback as the header's up button.
    BackHandler(onBack = backClicked)

    // Passes the entry point to the view model on first composition, and again only if entryPoint
    // changes.
    LaunchedEffect(entryPoint) {
        updateViewModel.setEntryPoint(entryPoint)
    }

    // Each flow is collected with an initial value that is used until its first emission: UNKNOWN
    // Wi-Fi, OFFLINE connectivity, empty version strings and null error and contact info.
    val wifiConnectionStatus = updateViewModel.wifiConnectionStatus.collectAsState(WifiConnectionStatus.UNKNOWN)
    // This log call runs on every composition of this function, not once per screen.
    log.d { "UpdateProgressScreen - applianceId -> $applianceId" }

    // A null name from the view model becomes an empty string.
    val applianceName = updateViewModel.applianceName ?: ""
    val deviceId = updateViewModel.applianceId
    val applianceModel = updateViewModel.applianceModel
    val isRequiredOtaUpdate = updateViewModel.isRequiredOtaUpdate()
    val applianceInfo = updateViewModel.applianceInfoState.collectAsState()
    // Starting from OtaStatus.Unknown means the first composition takes the spinner branch, whose
    // effect calls startOta.
    val otaStatus = updateViewModel.otaProgressFlow.collectAsState(OtaStatus.Unknown)
    val afterOtaCompleteState = updateViewModel.afterOtaCompleteFlow.collectAsState(AfterOtaComplete.NONE)
    val softwareVersion = updateViewModel.softwareVersion.collectAsState("")
    val controllerVersion = updateViewModel.controllerVersion.collectAsState("")
    val connectivity = updateViewModel.applianceConnectivity.collectAsState(ApplianceConnectivity.OFFLINE)
    val otaError = updateViewModel.otaError.collectAsState(null)
    val isOnboardingFlow = updateViewModel.isOnboardingFlow()
    val contactInfo = updateViewModel.contactInfo.collectAsState(null)

    // startOta, restartGrill, shutdownGrill and resetOtaState are passed as view model method
    // references; resetOtaState becomes the restartOta action that the content hands to
    // UpdateProgressWidget.
    UpdateProgressScreenTopLayout(
        applianceName = applianceName,
        deviceId = deviceId,
        assetModel = applianceModel,
        isRequiredOtaUpdate = isRequiredOtaUpdate,
        applianceInfoState = applianceInfo,
        otaStatusState = otaStatus,
        afterOtaCompleteState = afterOtaCompleteState,
        softwareVersionState = softwareVersion,
        controllerVersionState = controllerVersion,
        wifiConnectionStatusState = wifiConnectionStatus,
        connectivityState = connectivity,
        otaErrorState = otaError,
        isOnboardingFlow = isOnboardingFlow,
        startOta = updateViewModel::startOta,
        handleReset = handleReset,
        restartGrill = updateViewModel::restartGrill,
        shutdownGrill = updateViewModel::shutdownGrill,
        restartOta = updateViewModel::resetOtaState,
        backClicked = backClicked,
        onUpdateCompleteClicked = onUpdateCompleteClicked,
        contactInfoState = contactInfo,
        showContactUs = showContactUs
    )
}
