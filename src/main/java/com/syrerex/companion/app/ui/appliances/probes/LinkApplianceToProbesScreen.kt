/*
 * Shows the wireless probes that can be linked to one appliance and lets the user switch the link
 * for each probe on or off. The entry composable gets its view model through Hilt, built for the
 * given appliance id and entry context. It collects the view model's list of probes with their
 * linking results and passes that state to a content composable, along with the navigation
 * callbacks. The content composable draws one row per probe. Each toggle calls back into the view
 * model, and the list that comes back updates the row's switch, spinner and error dialog.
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
import com.syrerex.common.widgets.alerts.WeberAlertDialog
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.companion.widgets.ProgressIndicator
import com.syrerex.companion.widgets.AppBarWithSkip
import androidx.compose.material3.ButtonDefaults
import com.syrerex.companion.widgets.WeberSwitchItem
import com.syrerex.connect.R
import com.syrerex.linking.LinkingResult
import com.syrerex.model.ApplianceConnectivity

/**
 * Screen for linking wireless probes to an appliance.
 */
@Composable
fun LinkApplianceToProbesScreen(
    title: String = "",
    applianceId: String,
    entryContext: SmartProbeLinkingEntryContext,
    model: LinkApplianceToProbesViewModel =
        hiltViewModel<LinkApplianceToProbesViewModel, LinkApplianceToProbesViewModel.Factory>(
            creationCallback = { factory -> factory.create(applianceId, entryContext) },
        ),
    onDoneClicked: (() -> Unit)? = null,
    onLinkClicked: (() -> Unit)? = null,
    backClicked: () -> Unit,
    onNextClicked: (() -> Unit)? = null,
) {
    // System back runs the same callback as the app bar's back action, so both ways of leaving the
    // screen behave alike.
    BackHandler(onBack = backClicked)
    // The State object itself is passed on, not its current value, so each read of devices.value
    // happens inside the content composable and tracks every new list the view model emits.
    val devices = model.pairedProbesWithLinkingResult.collectAsState()
    // A toggle sends the probe's serial number and SKU to the view model, which decides whether
    // the call links or unlinks.
    LinkApplianceToProbesContent(
        title = title,
        devices = devices,
        onDoneClicked = onDoneClicked,
        onLinkClicked = onLinkClicked,
        onBackClicked = backClicked,
        onNextClicked = onNextClicked,
        onLinkToggled = { serialNumber, probeSku -> model.toggleLink(serialNumber, probeSku) },
    )
}

/**
 * Has no view model of its own and works only from the state and callbacks it is given. The
 * optional callbacks decide which bar and which bottom button appear.
 */
@Composable
internal fun LinkApplianceToProbesContent(
    title: String = "",
    devices: State<List<DisplayableLinkableDevice>>,
    onDoneClicked: (() -> Unit)?,
    onLinkClicked: (() -> Unit)?,
    onBackClicked: () -> Unit,
    onNextClicked: (() -> Unit)?,
    onLinkToggled: (String, String) -> Unit,
) {
    // The padding the Scaffold hands in keeps the body below the top bar.
    Scaffold(
        topBar = {
            when {
                // Passing onNextClicked switches to the bar with a skip action that moves on.
                // Without it a plain bar is shown.
                onNextClicked != null -> AppBarWithSkip(title = title, onBackClick = onBackClicked, onSkip = onNextClicked)
                else -> AppBar(title = title, onBack = onBackClicked)
            }
        },
    ) { padding ->
        Box(Modifier.padding(padding)) {
            Column(
                Modifier.padding(start = WeberCommonDimensions.spacingM, end = WeberCommonDimensions.spacingM),
            ) {
                Text(
                    text = stringResource(R.string.link_smart_probes).toLocaleUppercase(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall,
                )
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.link_proble_body),
                    style = AppTheme.typography.body,
                )
                Spacer(modifier = Modifier.height(24.dp))
                Text(text = stringResource(R.string.link_probe_grills_header), style = AppTheme.typography.header)
                Spacer(modifier = Modifier.height(24.dp))
                // Bottom padding keeps the last item clear of the button overlaid at the bottom
                LazyColumn(
                    contentPadding = PaddingValues(bottom = ButtonDefaults.MinHeight + 24.dp),
                    verticalArrangement = Arrangement.spacedBy(WeberCommonDimensions.spacingM),
                ) {
                    // Rows are keyed by position, so each switch's description is built from the
                    // index, for example "linkToProbeToggle-0-" for the first probe.
                    items(devices.value.size) { index ->
                        WirelessProbe(
                            device = devices.value[index],
                            linkToProbeToggleLabel = "linkToProbeToggle-$index-",
                            onLinkToggled = onLinkToggled,
                        )
                    }
                }
            }
            // The Done button appears only when a callback for it is given. It is drawn in a
            // full-size box and pinned to the bottom centre, on top of the list.
            onDoneClicked?.let {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(WeberCommonDimensions.spacingM),
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    PrimaryButton(onClick = it) {
                        Text(text = stringResource(R.string.done_button_text).toLocaleUppercase())
                    }
                }
            }
            // If both this callback and onDoneClicked are given, both buttons sit at the same
            // spot. The link button is drawn later, so it lies on top.
            onLinkClicked?.let {
                // Any LinkSuccess result counts, whatever its isLinked flag. So a list whose only
                // successful result is an unlink still enables the button, and an empty list
                // disables it.
                val shouldEnable = devices.value.any { device -> device.linkingResult is LinkingResult.LinkSuccess }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(WeberCommonDimensions.spacingM),
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    PrimaryButton(onClick = it, isEnabled = shouldEnable) {
                        Text(text = "")
                    }
                }
            }
        }
    }
}

/**
 * Draws one probe row: image, name and connection status on the left, and a switch or spinner on
 * the right. It can also show an error dialog for this probe.
 */
@Composable
private fun WirelessProbe(
    device: DisplayableLinkableDevice,
    linkToProbeToggleLabel: String,
    onLinkToggled: (String, String) -> Unit,
) {
    // Local flag, so dismissing the dialog only hides it here and does not change the device's
    // result.
    var isLinkingErrorShown by remember { mutableStateOf(value = false) }
    val isFailed = device.isFailed
    // Keyed on isFailed, so the flag follows only changes in failure. After a dismiss, the dialog
    // does not come back while the device stays failed. It shows again only after isFailed turns
    // false and then true again.
    LaunchedEffect(isFailed) { isLinkingErrorShown = isFailed }

    if (isLinkingErrorShown) {
        val onDismiss = { isLinkingErrorShown = false }
        // A MaxLinkagesExceeded result gets its own title and body. Every other result shown here
        // gets the generic linking error strings.
        val (title, body) = when (device.linkingResult) {
            is LinkingResult.MaxLinkagesExceeded ->
                R.string.link_device_max_error_title to R.string.link_device_max_error_body
            else -> R.string.link_device_linking_error_title to R.string.link_device_linking_error_body
        }
        WeberAlertDialog(
            title = stringResource(id = title),
            message = stringResource(id = body),
            confirmText = stringResource(id = R.string.ok_button_text),
            onDismiss = onDismiss,
            onConfirm = onDismiss,
        )
    }

    // The switch is checked only for a LinkSuccess whose isLinked is true. In-progress, failed or
    // any other results all show as unchecked.
    val isLinked = (device.linkingResult as? LinkingResult.LinkSuccess)?.isLinked == true
    // Remembered with the linking result as its key, so it starts again from the new result
    // whenever the view model emits a different one. In between, the tap handler below can set it
    // to true on its own.
    var isInProgress by remember(device.linkingResult) { mutableStateOf(device.linkingResult is LinkingResult.InProgress) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ApplianceImage(
                url = device.smallImageUrl,
                modifier = Modifier
                    .width(56.dp)
                    .height(56.dp),
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column(Modifier.weight(1f)) {
                // A missing display name shows as an empty line rather than failing.
                Text(text = device.bestDisplayName.orEmpty())
                when (device.overallConnectivity) {
                    // A probe that is still connecting is labelled the same as an offline one.
                    ApplianceConnectivity.OFFLINE, ApplianceConnectivity.CONNECTING -> Text(
                        text = stringResource(id = R.string.status_offline),
                        color = Color.Red,
                    )
                    ApplianceConnectivity.CONNECTED -> Text(
                        text = stringResource(id = R.string.status_online),
                        color = CommonTheme.colors.primary,
                    )
                }
            }
        }

        // While a request is pending, the spinner takes the switch's place, so the probe cannot be
        // toggled again until a new result arrives.
        if (isInProgress) {
            ProgressIndicator(size = 32.dp, color = CommonTheme.colors.primary)
        } else {
            // The row already shows the name, so the switch item gets no text of its own.
            WeberSwitchItem(
                nameText = "",
                checked = isLinked,
                onCheckedChange = { _ ->
                    isInProgress = true
                    onLinkToggled(device.serialNumber.orEmpty(), device.productSKU.orEmpty())
                },
                switchDescription = linkToProbeToggleLabel,
            )
        }
    }
}
