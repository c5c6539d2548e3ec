/*
 * Builds the grill mode screen from State holders that the caller owns. showGrillModeScreen lays
 * out the fixed header bar and a scrolling column, picks shut-down cards or GrillModeCards by
 * device state, and then draws the divider. GrillModeCards decides what to show in order: missing
 * permissions first, then a lost connection, and only then the full card stack. The only state
 * created here is the scroll position and the permission flag. The flag is reset from the live
 * permission check on every composition, and the launcher result can also set it.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import com.syrerex.OtaStatus
import com.syrerex.common.widgets.countDownSeconds
import com.syrerex.companion.app.ui.appliances.GrillShutDownCard
import com.syrerex.companion.app.ui.appliances.HardwareOTANotificationCard
import com.syrerex.companion.app.ui.appliances.StopCookCountDownCard
import com.syrerex.companion.app.ui.appliances.launchpad.askPermissionsCard
import com.syrerex.companion.app.ui.appliances.launchpad.enableBluetoothCard
import com.syrerex.companion.app.ui.appliances.launchpad.grillLastSeenCard
import com.syrerex.companion.app.ui.appliances.portables.PortableTemperatureCard
import com.syrerex.companion.app.ui.appliances.launchpad.defaultPrimitives
import com.syrerex.companion.app.ui.helpers.DefaultUiPrimitive
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.appliance.cook.isConnected
import com.syrerex.connect.R
import com.syrerex.companion.theme.AppTheme
import com.syrerex.cook.Burners
import com.syrerex.model.DeviceState
import com.syrerex.model.PortableProbeTarget
import com.syrerex.model.TemperatureUnit
import com.syrerex.permissions.Permissions
import com.syrerex.permissions.hasPermissions
import com.syrerex.recipe.data.ApplianceGrillMode
import com.syrerex.recipe.data.ErrorCode
import com.syrerex.util.isGrill
import java.time.Duration
import java.time.Instant

/**
 * The grill mode screen's page: the header bar, then a scrolling column with the appliance and
 * its status icons and hardware errors. A grill shutting down or off shows only its shut-down
 * card; otherwise missing Bluetooth permissions, then a disconnected appliance, each show their
 * card in place of the rest, which is a pending software update, the last-seen card, the portable
 * temperature card, the grill's cavity card, the linked appliances, the primitive cards and, when
 * the appliance could take a probe it has not linked, the ghost probe card, then the guidance
 * cards.
 */
@Composable
internal fun showGrillModeScreen(
    applianceState: State<DisplayablePairedAppliance?>,
    applianceStatuses: State<ApplianceStatuses?>,
    applianceCavityInfo: State<ApplianceCavityInfo>,
    activeGrillMode: State<ApplianceGrillMode?>,
    temperatureUnit: State<TemperatureUnit>,
    burners: State<Burners>,
    linkedAppliances: State<List<DisplayablePairedAppliance>>,
    primitives: State<List<PrimitiveUi>>,
    hardwareErrors: State<List<ErrorCode>>,
    otaStatus: State<OtaStatus?>,
    showGhostProbeCard: State<Boolean>,
    stopCookingCountdown: State<Duration?>,
    lastSeen: State<Instant?>,
    onBack: () -> Unit,
    onSettings: () -> Unit,
    onPrimitive: (DefaultUiPrimitive) -> Unit,
    onGrillModes: () -> Unit,
    onGhostProbeCard: () -> Unit,
    onStartOtaUpdate: (String?) -> Unit,
    onSelectPortableTempCard: (PortableProbeTarget?) -> Unit,
    guidanceCards: @Composable () -> Unit,
) {
    // One scroll state is shared. The bar receives its current offset, and the inner column
    // scrolls with it.
    val scrollState = rememberScrollState()
    // Read once for the title and the device state. A null appliance gives an empty title and
    // counts as UNKNOWN below.
    val appliance = applianceState.value
    Column(modifier = Modifier.fillMaxSize()) {
        // The bar sits outside the scrolling column, so it stays in place while the content moves
        // under it.
        Up(
            title = appliance?.bestDisplayName.orEmpty(),
            scrollOffset = scrollState.value,
            onUpButton = onBack,
            onSettingsButton = onSettings,
        )
        // weight(1f) gives the scrolling column the height left under the bar, so its content
        // scrolls rather than growing the page.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState),
        ) {
            GrillModeHeader(applianceState)
            ApplianceStatusIcons(applianceStatuses, applianceState)
            HardwareErrors(hardwareErrors)
            // A null appliance falls back to UNKNOWN. That shows the normal cards, which then show
            // the permission or Bluetooth card as needed.
            when (appliance?.deviceState ?: DeviceState.UNKNOWN) {
                // The let returns the card's Unit result, so the elvis fallback runs only when the
                // countdown is null. In that case the static shut-down card shows instead of the
                // timer.
                DeviceState.SHUTTING_DOWN -> stopCookingCountdown.value?.let { duration ->
                    StopCookCountDownCard(
                        stringResource(R.string.shutdown_grill_card_title),
                        stringResource(R.string.shutdown_grill_card_countdown_description, countDownSeconds(duration.toMillis())),
                        stringResource(R.string.shutdown_grill_card_power_off),
                    )
                } ?: GrillShutDownCard(R.string.shutdown_grill_card_title, R.string.shutdown_grill_card_desc)

                // A powered-off grill shows only the power-off card, with no status cards or
                // guidance.
                DeviceState.OFF -> GrillShutDownCard(R.string.power_off_card_title, R.string.power_off_card_desc)

                // Idle, active and unknown states all share the same card flow.
                DeviceState.UNKNOWN, DeviceState.IDLE, DeviceState.ACTIVE -> GrillModeCards(
                    applianceState, applianceCavityInfo, activeGrillMode, temperatureUnit, burners, linkedAppliances,
                    primitives, otaStatus, showGhostProbeCard, lastSeen, onPrimitive, onGrillModes, onGhostProbeCard,
                    onStartOtaUpdate, onSelectPortableTempCard, guidanceCards,
                )
            }
            // Drawn after whichever branch ran, so it ends the page in every device state.
            DashboardDivider(applianceState)
        }
    }
}

/**
 * The page's cards for a grill that is not shutting down: the permission request while Bluetooth
 * permissions are missing, the Bluetooth card while the appliance is not connected, else the
 * cards listed on [showGrillModeScreen].
 */
@Composable
private fun GrillModeCards(
    applianceState: State<DisplayablePairedAppliance?>,
    applianceCavityInfo: State<ApplianceCavityInfo>,
    activeGrillMode: State<ApplianceGrillMode?>,
    temperatureUnit: State<TemperatureUnit>,
    burners: State<Burners>,
    linkedAppliances: State<List<DisplayablePairedAppliance>>,
    primitives: State<List<PrimitiveUi>>,
    otaStatus: State<OtaStatus?>,
    showGhostProbeCard: State<Boolean>,
    lastSeen: State<Instant?>,
    onPrimitive: (DefaultUiPrimitive) -> Unit,
    onGrillModes: () -> Unit,
    onGhostProbeCard: () -> Unit,
    onStartOtaUpdate: (String?) -> Unit,
    onSelectPortableTempCard: (PortableProbeTarget?) -> Unit,
    guidanceCards: @Composable () -> Unit,
) {
    val dimensions = AppTheme.dimensions
    val context = LocalContext.current
    val appliance = applianceState.value
    // rememberSaveable keeps the flag across configuration changes, but the next line overwrites
    // it from the live check on each pass anyway.
    val permissionsGranted = rememberSaveable { mutableStateOf(false) }
    // Follows the live check on every pass, so a grant made in the system settings shows at once.
    permissionsGranted.value = hasPermissions(context)
    // If any permission is denied, the flag keeps the value from the live check. If all are
    // granted, it flips at once, without waiting for the next pass.
    val permissionsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { results ->
        // Granted only when every requested permission was accepted.
        if (results.isNotEmpty() && results.values.all { it }) permissionsGranted.value = true
    }
    // Used only after the permission check passes. The when below puts the permission card ahead
    // of the Bluetooth card.
    val isConnected = appliance.isConnected()
    when {
        // When no appliance is loaded yet, the card uses an empty name. Its action starts the
        // system request for the full required permission set.
        !permissionsGranted.value -> askPermissionsCard(appliance?.bestDisplayName.orEmpty()) {
            permissionsLauncher.launch(Permissions.requiredPermissions())
        }

        // While the appliance is disconnected, only these two cards show, with no OTA,
        // temperature, cavity or guidance cards.
        !isConnected -> {
            enableBluetoothCard()
            grillLastSeenCard(lastSeen.value, false)
        }

        else -> {
            // The update card and its spacer appear only when an OTA status exists, so there is no
            // gap without one. The action passes the pairing id, which may be null.
            otaStatus.value?.let { status ->
                HardwareOTANotificationCard(
                    modifier = Modifier.padding(horizontal = dimensions.spacingM),
                    otaStatus = status,
                    onAction = { onStartOtaUpdate(appliance?.pairing?.id) },
                )
                Spacer(modifier = Modifier.height(dimensions.spacingM))
            }
            // Called with true here and false at the disconnected branch above, for the same
            // last-seen time.
            grillLastSeenCard(lastSeen.value, true)
            PortableTemperatureCard(applianceState, applianceCavityInfo, temperatureUnit, onSelectPortableTempCard)
            // The first argument tells the cavity card whether the appliance's capabilities mark
            // it as a grill.
            GrillCavityInfo(
                appliance?.applianceCapabilities.isGrill,
                activeGrillMode,
                applianceCavityInfo,
                applianceState,
                temperatureUnit,
                burners,
                onGrillModes,
            )
            PortableLinkedAppliances(linkedAppliances)
            defaultPrimitives(primitives, onPrimitive)
            // The caller decides whether the ghost probe card appears. A tap anywhere on the card
            // calls onGhostProbeCard.
            if (showGhostProbeCard.value) {
                Card(
                    onClick = onGhostProbeCard,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensions.spacingM, vertical = dimensions.spacingM),
                ) {
                    // renderCard receives the card's content scope as this.
                    GrillModeScreenCardContent.renderCard(this)
                }
            }
            // Guidance cards come last and show only while permissions are granted and the
            // appliance is connected.
            guidanceCards()
        }
    }
}
