/*
 * Preview holder that renders GuidanceHeader for a sample title with no image, using the injected
 * clock's current instant as the start time.
 */
package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import java.time.Clock

internal class GuidanceHeaderPreview1(
    private val clock: Clock
) {
    @Composable
    fun renderPreview() {

        GuidanceHeader(
            title = "Beef Brisket",
            imageUrl = null,
            startedAtMillis = clock.instant().toEpochMilli(),
            clock = clock
        )
    }
}
