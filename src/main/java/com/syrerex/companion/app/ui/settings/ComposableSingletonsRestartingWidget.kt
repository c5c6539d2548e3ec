/*
 * Holds composable lambdas that draw RestartingWidget with a fixed version string, either alone or
 * as the content of a Material 3 Surface, so it picks up the surface's background and content
 * colors.
 */
package com.syrerex.companion.app.ui.settings

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

// Shared composable lambdas for the restarting widget.
internal object ComposableSingletonsRestartingWidget {

    val restartingWidgetContent: @Composable () -> Unit = {
        RestartingWidget(
            version = "1.6_1234",
        )
    }

    /**
     * Reads the content lambda through the object at run time, so changing restartingWidgetContent
     * also changes what this surface shows.
     */
    val restartingWidgetInSurface: @Composable () -> Unit = {
        Surface(
            content = ComposableSingletonsRestartingWidget.restartingWidgetContent,
        )
    }

    val restartingWidgetContentAlt: @Composable () -> Unit = {
        RestartingWidget(
            version = "1.6_1234",
        )
    }

    /**
     * Pairs only with restartingWidgetContentAlt, which builds the same widget as
     * restartingWidgetContent.
     */
    val restartingWidgetInSurfaceAlt: @Composable () -> Unit = {
        Surface(
            content = ComposableSingletonsRestartingWidget.restartingWidgetContentAlt,
        )
    }
}
