/*
 * Shows the inactive-probe drawable with its content description, sized from
 * SensorTileHelper.HeightInfo's current-temperature font size.
 */
package com.syrerex.common.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrerex.common.ui.R

@Composable
fun InactiveProbeContent(
    isAppliance: Boolean,
    sensorHeightInfo: SensorTileHelper.HeightInfo,
    modifier: Modifier
) {
    // The sp value is reused as dp, so 48.sp gives a 48.dp tall image whatever the font scale.
    val height = sensorHeightInfo.curTempFontSize(isAppliance)
    Image(painterResource(R.drawable.ic_probe_inactive),stringResource(R.string.probe_inactive_description), modifier
        .height(height.value.dp))
}
