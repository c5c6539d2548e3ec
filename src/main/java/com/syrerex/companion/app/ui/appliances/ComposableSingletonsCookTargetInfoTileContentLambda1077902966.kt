/*
 * Supplies the Row-scoped top content for the preview tile: a full-width Text reading "Preview
 * Appliance", centred vertically in the row. The CommonDimensions argument is not used.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrerex.common.theme.CommonDimensions

internal object ComposableSingletonsCookTargetInfoTileContentLambda1077902966 {
    val render: @Composable RowScope.(CommonDimensions) -> Unit = {
        Text(
            "Preview Appliance",
            modifier = Modifier.fillMaxWidth().align(Alignment.CenterVertically)
        )
    }
}
