/*
 * Loading slot for a subcomposed async image. It draws the ic_cross drawable centred on a Box
 * filled with the theme's ImageBackground colour.
 */
package com.zensaro.common.recipe

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.zensaro.common.theme.ImageBackground
import com.zensaro.common.ui.R

internal val DrawSubcomposedIcon:
    @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    Box(
        modifier = Modifier.background(
            color = ImageBackground
        ),
        contentAlignment = Alignment.Center
    ) {
        // The Box already centres its content through contentAlignment, so align(Center) gives the
        // same placement. The image has no content description.
        Image(
            painter = painterResource(R.drawable.ic_cross),
            contentDescription = null,
            modifier = Modifier.align(
                Alignment.Center
            )
        )
    }
}
