/*
 * Collects three preview lambdas from their holder objects. The Row-scoped and Column-scoped
 * lambdas each take CommonDimensions, and the plain preview in
 * ComposableSingletonsCookTargetInfoTileContentKt1 hands them to TileCard as its top and bottom
 * content.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.syrerex.common.theme.CommonDimensions

internal object ComposableSingletonsCookTargetInfoTileContentKt {
    val firstPreviewContent: @Composable RowScope.(CommonDimensions) -> Unit =
        ComposableSingletonsCookTargetInfoTileContentLambda1077902966.render

    val secondPreviewContent: @Composable ColumnScope.(CommonDimensions) -> Unit =
        ComposableSingletonsCookTargetInfoTileContentLambda1882822445.render

    private val thirdPreviewContent: @Composable () -> Unit =
        ComposableSingletonsCookTargetInfoTileContentKt1.render
}
