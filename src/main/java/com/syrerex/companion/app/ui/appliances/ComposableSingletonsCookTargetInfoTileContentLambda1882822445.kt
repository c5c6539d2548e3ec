/*
 * Supplies the Column-scoped bottom content for the preview tile by calling
 * CookTargetInfoTileContent with previewMaxCookTargetInfoList, Fahrenheit units, and one offline
 * linked target made by createMockProbeTargetInfo from createPortableProbeTarget(1).
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.syrerex.common.guidance.createPortableProbeTarget
import com.syrerex.common.widgets.createMockProbeTargetInfo
import com.syrerex.common.theme.CommonDimensions
import com.syrerex.model.TemperatureUnit

internal object ComposableSingletonsCookTargetInfoTileContentLambda1882822445 {
    /**
     * Only horizontalPadding is read from the dimensions, and it becomes the side padding.
     */
    val render: @Composable ColumnScope.(CommonDimensions) -> Unit = { dimensions ->
        CookTargetInfoTileContent(
            paddingSide = PaddingValues(horizontal = dimensions.horizontalPadding),
            cookTargetInfoList = previewMaxCookTargetInfoList(),
            temperatureUnit = TemperatureUnit.FAHRENHEIT,
            offlineLinkedTargets = listOf(createMockProbeTargetInfo(createPortableProbeTarget(1)))
        )
    }
}
