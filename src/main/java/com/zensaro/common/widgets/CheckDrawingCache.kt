package com.zensaro.common.widgets

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure

// Paths and path measure reused when drawing the check mark.
private class CheckDrawingCache(
    val checkPath: Path = Path(),
    val pathMeasure: PathMeasure = PathMeasure(),
    val pathToDraw: Path = Path(),
)
