/*
 * Embeds composable content in a ComposeView hosted through AndroidView, and returns a function
 * that draws that view into a Bitmap only when it is called, not during composition.
 */
package com.zensaro.common.widgets.graph

import android.graphics.Bitmap
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.drawToBitmap

@Composable
fun captureBitmap(modifier: Modifier = Modifier, visibility: Int = View.GONE, content: @Composable () -> Unit): () -> Bitmap {
    val context = LocalContext.current
    // remember keeps one ComposeView across recompositions, so the factory and the returned
    // capture function refer to the same view.
    val view = remember { ComposeView(context) }
    AndroidView(
        factory = {
            view.apply {
                this.visibility = visibility
                setContent { content() }
            }
        },
        modifier = modifier,
    )
    return { captureViewBitmap(view) }
}

private fun captureViewBitmap(view: ComposeView): Bitmap = drawToBitmap(view)
private fun drawToBitmap(view: ComposeView) = view.drawToBitmap()
