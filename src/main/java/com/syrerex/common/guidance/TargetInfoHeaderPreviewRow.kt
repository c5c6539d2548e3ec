/*
 * Lays out four target-info header previews on one surface: the timer header, a timed one and two
 * probed ones. Each sits in its own preview card with the same width and an empty lambda as its
 * second argument.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.syrerex.common.theme.MartiniPreviewSurface
import androidx.compose.ui.unit.dp

// ---------------------------------------------------------------------------
// Preview of all four variants
// ---------------------------------------------------------------------------

@Preview
@Composable
private fun TargetInfoHeaderPreviewRow() {
    MartiniPreviewSurface {
        // A fixed 300 dp width keeps all four headers at the same size, so their layouts line up
        // for comparison.
        MartiniPreviewCard(
            Modifier.width(300.dp),
            {},
        ) { TimerHeaderPreview() }
        MartiniPreviewCard(
            Modifier.width(300.dp),
            {},
        ) { timedPreview() }
        MartiniPreviewCard(
            Modifier.width(300.dp),
            {},
        ) { probedPreview() }
        // This second probed variant sits after the first one so the two can be compared directly.
        MartiniPreviewCard(
            Modifier.width(300.dp),
            {},
        ) { probedPreview2() }
    }
}
