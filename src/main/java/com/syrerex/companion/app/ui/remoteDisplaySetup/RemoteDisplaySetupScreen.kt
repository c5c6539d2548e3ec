/*
 * Renders the remote-display setup screen: a list of appliances the user picks from with radio
 * buttons, a confirm button that sends the pick to the view model, and a stop button while any
 * appliance is mirroring. RemoteDisplaySetupScreen collects three state flows from
 * RemoteDisplaySetupViewModel, derives whether an appliance is mirroring or reachable, and passes
 * plain values and callbacks down to SetupRemoteDisplay. The selected appliance id lives only in
 * composable state until the confirm button hands it to selectAppliance. An error dialog appears
 * while the stopping state is true, and both of its buttons call resetStoppingState.
 */
package com.syrerex.companion.app.ui.remoteDisplaySetup

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.JuneCommonDimensions
import com.syrerex.common.widgets.ProgressButton
import com.syrerex.common.widgets.SecondaryButton
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.companion.app.ui.remoteDisplaySetup.shared.MirrorableApplianceDetails
import com.syrerex.companion.app.ui.remoteDisplaySetup.shared.MirrorableApplianceStatus
import com.syrerex.companion.app.ui.remoteDisplaySetup.shared.MirrorableApplianceUiModel
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R

@Composable
fun RemoteDisplaySetupScreen(
    remoteDisplayId: String,
    model: RemoteDisplaySetupViewModel = hiltViewModel(),
    onClose: () -> Unit = {}
) {
    // Each collectAsState call recomposes the screen whenever its flow emits, so the derived flags
    // below always reflect the latest list.
    val appliances by model.appliances.collectAsState()
    val isConnecting by model.connectingState.collectAsState()
    // The stopping state is used here only as the flag that shows the error dialog.
    val showErrorModal by model.stoppingState.collectAsState()
    val isMirroring =
        appliances.any { it.status == MirrorableApplianceStatus.MIRRORING }
    // Mirroring counts as available so the confirm button stays usable; for example, one MIRRORING
    // and one OFFLINE appliance gives true, while only OFFLINE entries give false.
    val hasAvailableAppliances =
        isMirroring || appliances.any { it.status == MirrorableApplianceStatus.ONLINE }

    // Bound once so that the dialog's dismiss and confirm actions share the same callback.
    val dismiss = model::resetStoppingState

    // Intercepts the system back press so it closes the screen through onClose, matching the app
    // bar's back action.
    BackHandler { onClose() }

    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(id = R.string.remote_display),
                onBack = onClose
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .navigationBarsPadding()
        ) {
            SetupRemoteDisplay(
                appliances = appliances,
                hasAvailableAppliances = hasAvailableAppliances,
                isConnecting = isConnecting,
                showStop = isMirroring,
                onSelect = model::selectAppliance,
                onStop = model::clearSelection
            )
            // The dialog depends only on this flag, so it stays up until resetStoppingState makes
            // the flow emit false.
            if (showErrorModal) {
                WeberAlertDialog(
                    title = stringResource(id = R.string.remote_display_modal_error_title),
                    message = stringResource(id = R.string.remote_display_modal_error_description),
                    confirmText = stringResource(id = R.string.ok_button_text),
                    onDismiss = dismiss,
                    onConfirm = dismiss
                )
            }
        }
    }
}

@Composable
internal fun ScreenDescriptionText(
    @StringRes res: Int
) {
    Text(
        text = stringResource(id = res),
        modifier = Modifier.fillMaxWidth(),
        style = AppTheme.typography.bodyMedium
    )
}

@Composable
private fun SetupRemoteDisplay(
    appliances: List<MirrorableApplianceUiModel>,
    hasAvailableAppliances: Boolean,
    isConnecting: Boolean,
    showStop: Boolean,
    onSelect: (applianceId: String) -> Unit,
    onStop: () -> Unit
) {
    val density = LocalDensity.current
    // Starts as null, which keeps the confirm button disabled until the user taps a radio button.
    var selectedApplianceId by remember { mutableStateOf<String?>(null) }
    // Height of the bottom button area, used so the list content is not hidden behind it
    var footerHeight by remember { mutableStateOf(0.dp) }
    Box(
        modifier = Modifier.padding(JuneCommonDimensions.spacingBase)
    ) {
        // The bottom content padding equals the measured footer height, so the last rows can
        // scroll clear of the overlaid buttons. It stays 0.dp until the footer is first laid out,
        // and also while the list is empty because no footer is drawn then.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = footerHeight),
            verticalArrangement = Arrangement.spacedBy(JuneCommonDimensions.spacingBase)
        ) {
            item {
                Column {
                    ScreenDescriptionText(R.string.remote_display_description)
                    LearnMoreItem(modifier = Modifier)
                }
            }
            // An empty list shows a placeholder row instead of appliance rows, and the footer
            // below is skipped as well.
            if (appliances.isEmpty()) {
                item {
                    NoGrillsFoundItem()
                }
            } else {
                // Tapping a row's radio button only updates the local selection; nothing reaches
                // the view model until confirm is pressed.
                items(appliances) { item ->
                    MirrorableApplianceItem(
                        model = item,
                        selectedId = selectedApplianceId,
                        onClick = {
                            selectedApplianceId = item.applianceId
                        }
                    )
                }
            }
        }

        if (appliances.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .onGloballyPositioned { coordinates ->
                        footerHeight = with(density) {
                            // Converts the footer's pixel height to dp with the current density;
                            // for example, 168 px at density 2.0 becomes 84.dp. That value feeds
                            // the list's bottom padding and triggers another recomposition.
                            coordinates.size.height.toDp()
                        }
                    }
            ) {
                Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingM))
                // A click with no selection does nothing. The spinner shows only while connecting
                // and something is available, so a connecting flag with no available appliance
                // shows no spinner.
                ProgressButton(
                    onClick = {
                        selectedApplianceId?.let { onSelect(it) }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    isEnabled = hasAvailableAppliances && selectedApplianceId != null,
                    isLoading = hasAvailableAppliances && isConnecting
                ) {
                    Text(text = stringResource(R.string.remote_display_implicit_consent_button))
                }
                // showStop is the caller's isMirroring flag, so the stop button appears only while
                // some appliance is mirroring.
                if (showStop) {
                    Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingM))
                    SecondaryButton(
                        onClick = { onStop() },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = stringResource(R.string.remote_display_unmirror_button))
                    }
                }
            }
        }
    }
}

/**
 * Lays out the learn-more label beside a play icon, both tinted with the primary color; the icon
 * reuses the label as its content description, and no click handling is attached here.
 */
@Composable
internal fun LearnMoreItem(
    modifier: Modifier,
) {
    val text = stringResource(R.string.remote_display_watch_video_to_learn_more)
    val color = CommonTheme.colors.primary
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = color
        )
        Icon(
            imageVector = Icons.Filled.PlayArrow,
            contentDescription = text,
            tint = color
        )
    }
}


/**
 * Passing a null onClick hides the radio button entirely, which is how the placeholder row is
 * drawn.
 */
@Composable
private fun MirrorableApplianceItem(
    model: MirrorableApplianceUiModel,
    selectedId: String?,
    onClick: (() -> Unit)?
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        MirrorableApplianceDetails(
            modifier = Modifier.weight(1f),
            appliance = model
        )
        if (onClick != null) {
            val isSelected = selectedId == model.applianceId
            // OFFLINE appliances keep a visible but disabled radio button, so they cannot be
            // selected.
            RadioButton(
                selected = isSelected,
                onClick = { onClick() },
                enabled = model.status != MirrorableApplianceStatus.OFFLINE,
                colors = RadioButtonDefaults.colors(selectedColor = CommonTheme.colors.primary)
            )
        }
    }

}

/**
 * Reuses the appliance row with a synthetic OFFLINE entry that has an empty id, no image, the
 * no-grills message as its name, and no radio button.
 */
@Composable
internal fun NoGrillsFoundItem() {
    MirrorableApplianceItem(
        model = MirrorableApplianceUiModel(
            applianceId = "",
            imageUrl = null,
            displayName = stringResource(id = R.string.remote_display_no_grills_found),
            status = MirrorableApplianceStatus.OFFLINE
        ),
        selectedId = null,
        onClick = null,
    )
}
