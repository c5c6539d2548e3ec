/*
 * Provides the composable that a Coil subcompose image shows while its image is still loading.
 */
package com.zensaro.common.recipe

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.syrerex.common.recipe.PlaceholderImage

/**
 * Ignores the loading state and always draws PlaceholderImage.
 */
internal val DrawLoadingState:
    @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    PlaceholderImage()
}
