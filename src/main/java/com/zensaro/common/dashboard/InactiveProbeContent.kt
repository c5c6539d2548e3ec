/*
 * Shows the inactive-probe icon, sized from the tile's current-temperature font size so it scales
 * with the tile height. The preview renders it against the default full-height height info.
 */
package com.zensaro.common.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zensaro.common.theme.CommonTheme
import com.zensaro.common.ui.R

@Composable
internal fun InactiveProbeContent(
    isInactive: Boolean,
    sensorHeightInfo: SensorTileHelper.HeightInfo,
    modifier: Modifier
) {
    Image(
        painter = painterResource(R.drawable.ic_inactive_probe),
        contentDescription = stringResource(R.string.inactive_probe),
        modifier = modifier.size(sensorHeightInfo.getCurTempFontSize(isInactive).value.dp)
    )
}

@Composable
@Preview
private fun InactiveProbeContentPreview() = CommonTheme(false) {
    InactiveProbeContent(
        isInactive = false,
        sensorHeightInfo = SensorTileHelper.HeightInfo.getEmpty(),
        modifier = Modifier.fillMaxSize().padding(8.dp)
    )
}
