package com.zensaro.common.theme

// Uses the default shapes of CommonShapes.
internal object WeberShapes : CommonShapes
