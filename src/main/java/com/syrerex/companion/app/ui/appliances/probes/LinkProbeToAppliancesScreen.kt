/*
 * Shows the appliances a probe can be linked to, each row with a switch, and sends switch taps to
 * a view model. The outer composable gets a view model for the appliance id and entry context,
 * collects its device list with linking results, and hands it with the callbacks to the stateless
 * content. The content draws headings, the list and an optional next button over it. Each row
 * keeps its own error-dialog and spinner state, derived from its device's linking result, and taps
 * leave the row only as onToggle with the device id.
 */
package com.syrerex.companion.app.ui.appliances.probes

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.analytics.SmartProbeLinkingEntryContext
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.WeberCommonDimensions
import com.syrerex.common.ui.toLocaleUppercase
import com.syrerex.common.widgets.ApplianceImage
import androidx.compose.material3.ButtonDefaults
import com.syrerex.common.widgets.OneShotButton
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.companion.widgets.AppBarWithSkip
import com.syrerex.companion.widgets.ProgressIndicator
import com.syrerex.companion.widgets.WeberSwitchItem
import com.syrerex.connect.R
import com.syrerex.linking.LinkingResult
import com.syrerex.model.ApplianceConnectivity

/**
 * The view model is built by its Hilt factory from applianceId and entryContext, so a caller can
 * pass its own model instead.
 */
@Composable
fun LinkProbeToAppliancesScreen(
    title: String = "",
    applianceId: String, entryContext: SmartProbeLinkingEntryContext,

    model: LinkProbeToAppliancesViewModel = hiltViewModel<LinkProbeToAppliancesViewModel, LinkProbeToAppliancesViewModel.Factory> { factory ->
        factory.create(applianceId, entryContext)
    },
    onNextStep: (() -> Unit)? = null,
    backClicked: () -> Unit,
    onSkip: (() -> Unit)? = null,
) {
    // System back runs the same callback as the app bar's back arrow.
    BackHandler(onBack = backClicked)

    // The State itself is passed down, not its value, so the content reads devices.value when it
    // composes and updates whenever the flow emits.
    val devices = model.appliancesWithLinkingResult.collectAsState()

    LinkProbeToAppliancesContent(title, devices, onNextStep, backClicked, onSkip) {
        model.toggleLink(it)
    }
}

@Composable
internal fun LinkProbeToAppliancesContent(
    title: String = "",
    devices: State<List<DisplayableLinkableDevice>>,
    onNextStep: (() -> Unit)?,
    onBack: () -> Unit,
    onSkip: (() -> Unit)?,
    onToggle: (String) -> Unit,

    ) {
    // A non-null onSkip selects the app bar with a skip action; otherwise the plain app bar is
    // shown.
    Scaffold(
        topBar = {
            if (onSkip != null)
                AppBarWithSkip(title, onBackClick = onBack, onSkip = onSkip)
            else
                AppBar(title, onBack = onBack)
        }
    ) {
        // Applying the Scaffold's inner padding keeps the content below the top bar.
        Box(Modifier.padding(it)) {
            Column(
                Modifier.padding(
                    start = WeberCommonDimensions.spacingXXL,
                    end = WeberCommonDimensions.spacingXXL
                )
            ) {
                Text(
                    stringResource(id = R.string.link_probe_title).toLocaleUppercase(),
                    Modifier,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    stringResource(id = R.string.link_proble_body),
                    Modifier.fillMaxWidth(),
                    style = AppTheme.typography.body
                )

                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    stringResource(id = R.string.link_probe_grills_header),
                    style = AppTheme.typography.caption
                )

                Spacer(modifier = Modifier.height(24.dp))
                // The bottom padding is the button's minimum height plus 24 dp, so the last row
                // can scroll clear of the next button drawn over the list.
                LazyColumn(
                    contentPadding = PaddingValues(bottom = ButtonDefaults.MinHeight + 24.dp),
                    verticalArrangement = Arrangement.spacedBy(WeberCommonDimensions.spacingXXL)
                ) {
                    // Rows are keyed by index, and the index goes into the switch description
                    // prefix, e.g. the third row gets "linkToGrillToggle-2-".
                    items(devices.value.size) {
                        CompatibleAppliance(
                            devices.value[it], "linkToGrillToggle-$it-",
                            onToggle
                        )
                    }
                }
            }
            // This box fills the whole area and is drawn after the column, so the button sits on
            // top of the list at the bottom centre.
            if (onNextStep != null) {
                Box(
                    modifier = Modifier.fillMaxSize().padding(WeberCommonDimensions.spacingXXL),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    OneShotButton(onClick = onNextStep) { Text(stringResource(R.string.next_step)) }
                }

            }

        }
    }
}

@Composable
private fun CompatibleAppliance(device: DisplayableLinkableDevice, prefix: String, onToggle: (String) -> Unit) {

    // Each row remembers whether its error dialog is open, separately from the device's failure
    // flag, so the user can close it.
    val errorShown = remember {
        mutableStateOf(false)
    }
    // Runs only when isFailed changes. After a dismissal the dialog stays closed while isFailed
    // stays true, and opens again only after isFailed turns false and then true.
    LaunchedEffect(device.isFailed) {
        errorShown.value = device.isFailed
    }

    if (errorShown.value) {
        val dismiss = { errorShown.value = false }
        var titleText = stringResource(R.string.link_device_linking_error_title)
        var bodyText = stringResource(R.string.link_device_linking_error_body)
        // A max-linkages failure gets its own title and body. Any other failure keeps the generic
        // error text.
        if ((device.linkingResult as? LinkingResult.MaxLinkagesExceeded) != null) {
            titleText = stringResource(R.string.link_device_max_error_title)
            bodyText = stringResource(R.string.link_device_max_error_body)
        }
        WeberAlertDialog(
            title = titleText,
            message = bodyText,
            confirmText = stringResource(R.string.ok_button_text),
            onDismissRequest = dismiss,
            onConfirm = dismiss
        )

    }

    // The switch shows on only for a LinkSuccess whose isLinked is true. In-progress, failed or
    // missing results all show it off.
    val linked = (device.linkingResult as? LinkingResult.LinkSuccess)?.isLinked ?: false

    // Keyed on linkingResult, so the spinner set on a tap lasts until a new result arrives. The
    // new result then resets it, to true only when that result is InProgress.
    var showProgress by remember(device.linkingResult) { mutableStateOf(device.linkingResult is LinkingResult.InProgress) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            ApplianceImage(
                url = device.smallImageUrl,
                modifier = Modifier
                    .width(56.dp)
                    .height(56.dp)
            )
            Spacer(Modifier.width(16.dp))

            Column(modifier = Modifier.weight(1f)) {
                Text(device.bestDisplayName ?: "", maxLines = 2)
                // CONNECTING is shown with the same red offline label as OFFLINE.
                when (device.overallConnectivity) {
                    ApplianceConnectivity.OFFLINE, ApplianceConnectivity.CONNECTING -> Text(
                        stringResource(id = R.string.status_offline),
                        color = Color.Red
                    )
                    ApplianceConnectivity.CONNECTED -> Text(
                        stringResource(id = R.string.status_online),
                        color = CommonTheme.colors.primary
                    )
                }
            }
            Spacer(Modifier.width(8.dp))
        }
        // While the spinner shows, the switch is hidden, so a second tap cannot fire before the
        // current result is replaced.
        if (showProgress) {
            ProgressIndicator(size = 32.dp, color = CommonTheme.colors.primary)
        } else {
            // The switch acts only when the device is CONNECTED. OFFLINE and CONNECTING both
            // leave it without effect. The row already shows the name, so the item has no text.
            WeberSwitchItem(
                nameText = "",
                checked = linked,
                onCheckedChange = {
                    if (device.overallConnectivity == ApplianceConnectivity.CONNECTED) {
                        // The spinner appears at once, before the view model reports InProgress,
                        // and stays until linkingResult changes.
                        showProgress = true
                        onToggle(device.id)
                    }
                },
                switchDescription = prefix,
            )

        }
    }
}
