/*
 * Draws the shared contentAlphaContentAt410 content with LocalContentAlpha set to
 * ContentAlpha.medium. Any read of LocalContentAlpha inside that content gets the medium value
 * instead of the surrounding one.
 */
package com.syrerex.companion.app.ui.appliances.pairing

import com.syrerex.common.ui.ContentAlpha
import com.syrerex.common.ui.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

internal object ComposableSingletonsScanAndSetAcrScreenKt8 {
    @Composable
    fun Content() {
        CompositionLocalProvider(
            LocalContentAlpha provides ContentAlpha.medium,
            content = ComposableSingletonsScanAndSetAcrScreenKt.contentAlphaContentAt410,
        )
    }
}
