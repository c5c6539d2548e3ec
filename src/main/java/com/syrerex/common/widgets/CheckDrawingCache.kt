package com.syrerex.common.widgets

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure

/**
 * Cache object to hold the path geometry to use in the draw phase.
 */
private class CheckDrawingCache(
  val checkPath: Path = Path(),
  val pathMeasure: PathMeasure = PathMeasure(),
  val pathToDraw: Path = Path(),
)
