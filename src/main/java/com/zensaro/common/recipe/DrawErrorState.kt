/*
 * Provides the composable that a Coil subcompose image shows when its image load fails.
 */
package com.zensaro.common.recipe

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.syrerex.common.recipe.PlaceholderImage

/**
 * Ignores the error details and always draws PlaceholderImage.
 */
internal val DrawErrorState:
    @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
    PlaceholderImage()
}
