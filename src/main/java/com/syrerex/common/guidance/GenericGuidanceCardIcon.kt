/*
 * Guidance icon with a fixed 24 dp size, drawn from a drawable resource.
 */
package com.syrerex.common.guidance

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrerex.common.ui.R

/**
 * contentDescription is null, so accessibility services treat the icon as decorative.
 */
internal val GenericGuidanceCardIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_guidance_card),
        contentDescription = null,
        modifier = Modifier.size(24.dp)
    )
}
