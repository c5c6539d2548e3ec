/*
 * Overlays a small badge on an anchor composable and styles the badge's label text.
 * BadgedBoxMeasurePolicy finds its two children by the layout ids "badge" and "anchor" and
 * measures them. It sizes the layout to the anchor alone, passes on the anchor's baselines, and
 * then calls placeBadge to put the badge over the anchor's trailing top corner.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val BadgePadding: Dp = 4.dp
private val BadgeSpacing: Dp = 8.dp
private val BadgeFontSize: TextUnit = 11.sp

private val BadgeSmallSpacing = 3.dp
private val BadgeWideOffset = -6.dp
private val BadgeNarrowOffset = -4.dp

/**
 * Runs the caller's content in the given BoxScope, with labelSmall text reduced to the badge font
 * size.
 */
@Composable
private fun BadgeLabelContent(content: @Composable BoxScope.() -> Unit, scope: BoxScope) {
    ProvideTextStyle(
        MaterialTheme.typography.labelSmall.copy(
            fontSize = BadgeFontSize,
        ),
        content = { scope.content() },
    )
}

/**
 * Puts the anchor at the origin and shifts the badge left over the anchor's right edge, with its
 * top a quarter of its height above the anchor.
 */
private fun Placeable.PlacementScope.placeBadge(
    badge: Placeable,
    anchor: Placeable
) {
    // Wide badges are pulled further over the anchor than narrow ones
    val badgeOffset = if (badge.width > BadgePadding.roundToPx() * 2) {
        BadgeWideOffset
    } else {
        BadgeNarrowOffset
    }

    // For example, at density 2 the width threshold is 8px * 2 = 16px, so a 20px-wide badge gets
    // -6dp = -12px; next to a 48px anchor it lands at x = 36, and at 16px tall it sits at y = -4.
    anchor.place(x = 0, y = 0)
    badge.place(
        x = anchor.width + badgeOffset.roundToPx(),
        y = -badge.height / 4
    )
}

private object BadgedBoxMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The minHeight is cleared so the badge keeps its own height rather than being stretched
        // to the anchor's minimum. `first` throws if no child carries the id.
        val badgePlaceable = measurables.first { it.layoutId == "badge" }.measure(
            constraints.copy(minHeight = 0)
        )

        val anchorPlaceable = measurables.first { it.layoutId == "anchor" }.measure(
            constraints
        )

        // Forwarding the anchor's baselines lets parents that align by text baseline line up with
        // the anchor, unaffected by the badge.
        val isFirstLineSet: Int = anchorPlaceable[FirstBaseline]
        val isLastLineSet: Int = anchorPlaceable[LastBaseline]

        val width: Int = anchorPlaceable.width
        val height: Int = anchorPlaceable.height

        // The reported size is the anchor's size alone, so the offset badge reaches outside these
        // bounds and takes up no space.
        return layout(
            width= width,
            height= height,
            alignmentLines = mapOf(
                FirstBaseline to isFirstLineSet,
                LastBaseline to isLastLineSet
            )
        ) {
            placeBadge(
                badge = badgePlaceable,
                anchor = anchorPlaceable
            )
        }
    }
}
