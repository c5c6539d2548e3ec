/*
 * Shows a full-screen probe cooking dashboard for one appliance. The first ProbeDashboard collects
 * the view model's flows and passes them to a stateless overload. That overload adds an app bar in
 * portrait and handles system back. It then hands everything to DashboardContent with fixed values
 * for graph loading, fetch state and connection. The preview composables feed the stateless
 * overload remembered sample states, so they render without a view model.
 */
package com.zensaro.companion.app.ui.guidance

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.zensaro.companion.app.ui.appliances.GraphLoadingStatus
import com.zensaro.companion.app.ui.appliances.dashboard.DashboardContent
import com.zensaro.companion.app.ui.appliances.dashboard.findActivity
import com.zensaro.companion.theme.PreviewTheme
import com.zensaro.companion.widgets.AppBars
import com.zensaro.cookhistory.CookCavityChartData
import com.zensaro.cookhistory.ProbeTargetChartData
import com.zensaro.model.CavityInfo
import com.zensaro.model.ProbeTargetInfo
import com.zensaro.model.Temperature
import com.zensaro.model.TemperatureUnit
import com.syrerex.connect.R

/**
 * Entry point for navigation: its only work is turning view model flows into Compose values, using
 * the view model that hiltViewModel scopes to the current navigation entry.
 */
@Composable
fun ProbeDashboard(
    applianceIndex: Int,
    viewModel: ProbeDashboardViewModel = hiltViewModel(),
    backClicked: () -> Unit,
    onMoreTapped: () -> Unit,
) {
    // These three stay as State objects rather than being unwrapped with by, so this wrapper never
    // reads them; DashboardContent reads them and tracks their changes.
    val cavityInfo = viewModel.cavityInfo.collectAsState()
    val targetsInfo = viewModel.targetsInfo.collectAsState()
    val temperatureUnit = viewModel.temperatureUnit.collectAsState()
    val isNotConnectHub by viewModel.isNotConnectHub.collectAsState()
    // Until probeCountFlow first emits, the dashboard is drawn as if four probes were present.
    val probeCount by viewModel.probeCountFlow.collectAsState(initial = 4)
    val cavityChartData by viewModel.cavityChartData.collectAsState()
    val probesChartData by viewModel.probesChartData.collectAsState()
    val isSnapshotDataEmpty by viewModel.isSnapshotDataEmpty.collectAsState()
    // The remaining values were unwrapped with by, so a change to any of them recomposes this
    // wrapper and passes the new value down.
    ProbeDashboard(
        applianceIndex = applianceIndex,
        currentCavity = cavityInfo,
        currentCookTargets = targetsInfo,
        temperatureUnitState = temperatureUnit,
        isNotConnectHub = isNotConnectHub,
        probeCount = probeCount,
        cavityChartData = cavityChartData,
        probesChartData = probesChartData,
        isSnapshotDataEmpty = isSnapshotDataEmpty,
        onClose = backClicked,
        onMoreTapped = onMoreTapped,
        reloadGraphHistory = viewModel::reloadGraphHistory,
    )
}

/**
 * Stateless overload that needs no view model, which lets the previews call it directly.
 */
@Composable
fun ProbeDashboard(
    applianceIndex: Int,
    currentCavity: State<CavityInfo?>,
    currentCookTargets: State<List<ProbeTargetInfo?>>,
    temperatureUnitState: State<TemperatureUnit>,
    isNotConnectHub: Boolean,
    probeCount: Int,
    cavityChartData: CookCavityChartData?,
    probesChartData: List<ProbeTargetChartData>,
    isSnapshotDataEmpty: Boolean,
    onClose: () -> Unit,
    onMoreTapped: () -> Unit,
    reloadGraphHistory: () -> Unit,
) {
    // findActivity may yield null, so the back handler below uses a safe call and still closes
    // when no activity is found.
    val activity = LocalContext.current.findActivity()
    Surface(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column {
            // Read from the composition local, so rotating the device recomposes this block and
            // adds or removes the app bar.
            val configuration = LocalConfiguration.current
            // The app bar is only shown in portrait orientation
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                AppBars(
                    title = stringResource(id = R.string.appliance_details_dashboard),
                    navigationIcon = Icons.Default.ArrowBack,
                    onBackClick = {
                        onClose()
                    },
                )
            }

            // Handles the system back gesture: on an activity it calls screenRotationLockStatus
            // first, then onClose. The app bar arrow calls only onClose.
            BackHandler {
                activity?.screenRotationLockStatus()
                onClose()
            }
            // Graph loading is fixed at SUCCESS, no fetch clicks are passed and the connection is
            // fixed at true; only reload reaches the view model.
            DashboardContent(
                scrollState = rememberScrollState(),
                currentCavity = currentCavity,
                currentCookTargets = currentCookTargets,
                temperatureUnit = temperatureUnitState,
                isNotConnectHub = isNotConnectHub,
                probeCount = probeCount,
                graphInitLoadingStatus = GraphLoadingStatus.SUCCESS,
                cavityChartData = cavityChartData,
                probesChartData = probesChartData,
                fetchClicked = emptyList(),
                isSnapshotDataEmpty = isSnapshotDataEmpty,
                applianceIndex = applianceIndex,
                isConnected = true,
                reload = reloadGraphHistory,
                onMoreTapped = onMoreTapped,
            )
        }
    }
}

/**
 * Light and dark previews share one body and differ only in the darkTheme flag given to
 * PreviewTheme.
 */
@Composable
@Preview(name = "Light mode")
fun ProbeDashboardLightPreview() {
    PreviewTheme(darkTheme = false) {
        ProbeDashboardPreview()
    }
}

@Composable
@Preview(name = "Dark mode")
fun ProbeDashboardDarkPreview() {
    PreviewTheme(darkTheme = true) {
        ProbeDashboardPreview()
    }
}

/**
 * Builds sample states in remember so they persist across recompositions. Example: cavity at 360
 * °F against a 450 °F target, one sample probe, Fahrenheit units and no chart data.
 */
@Composable
fun ProbeDashboardPreview() {
    val currentCavity =
        remember {
            mutableStateOf(
                CavityInfo(
                    currentTempOC = Temperature.fromFahrenheit(360),
                    targetTempOC = Temperature.fromFahrenheit(450),
                ),
            )
        }
    val cookTargets =
        remember {
            mutableStateOf(listOf(sampleProbeTargetInfo()))
        }
    val temperatureUnit =
        remember {
            mutableStateOf(TemperatureUnit.FAHRENHEIT)
        }
    // isSnapshotDataEmpty is true and both chart inputs are empty, so the preview shows the
    // dashboard with no history data.
    ProbeDashboard(
        applianceIndex = 1,
        currentCavity = currentCavity,
        currentCookTargets = cookTargets,
        temperatureUnitState = temperatureUnit,
        isNotConnectHub = false,
        probeCount = 4,
        cavityChartData = null,
        probesChartData = emptyList(),
        isSnapshotDataEmpty = true,
        onClose = {
        },
        onMoreTapped = {
        },
        reloadGraphHistory = {
        },
    )
}
