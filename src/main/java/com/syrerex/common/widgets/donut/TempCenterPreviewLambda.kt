/*
 * Renders TemperatureCenter in a fixed 300 dp Surface in the IDE preview, always in Fahrenheit,
 * once for each progress-and-style pair that TempCenterPreviewProvider supplies.
 */
package com.syrerex.common.widgets.donut

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.syrerex.common.widgets.donut.progress.TemperatureProgress
import com.syrerex.model.TemperatureUnit

@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun TempCenterPreview(
    @PreviewParameter(TempCenterPreviewProvider::class) pair: Pair<TemperatureProgress, DonutStyle>
) {
    // A preview takes only one parameter, so the provider bundles the progress source and the
    // donut style as a pair, which is split here.
    val progress = pair.first
    val style = pair.second
    Surface(
        modifier = Modifier.size(300.dp)
    ) {
        TemperatureCenter(
            modifier = Modifier,
            temperatureProgress = progress,
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            style
        )
    }

}
