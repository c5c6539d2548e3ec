/*
 * Bundles a graph's loading status with its chart series. Cavity data may be null, probe and timer
 * series are lists, and isSnapshotDataEmpty is a separate flag set by whoever builds the value.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import com.syrerex.common.widgets.graph.TimerData
import com.syrerex.companion.app.ui.appliances.GraphLoadingStatus
import com.syrerex.cookhistory.CookCavityChartData
import com.syrerex.cookhistory.ProbeTargetChartData

data class ApplianceGraphData(
    val graphLoadingStatus: GraphLoadingStatus,
    val cookCavityChartData: CookCavityChartData?,
    val probeTargetChartData: List<ProbeTargetChartData>,
    val timersChartData: List<TimerData>,
    val isSnapshotDataEmpty: Boolean
)
