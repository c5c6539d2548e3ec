package com.syrerex.companion.app.ui.helpers

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.syrerex.common.ui.ContentAlpha

/**
 * Draws inactive content at the disabled emphasis; active content keeps full opacity.
 */
@Composable
fun Modifier.activeAlpha(active: Boolean): Modifier =
    if (active) this else this.alpha(ContentAlpha.disabled)
