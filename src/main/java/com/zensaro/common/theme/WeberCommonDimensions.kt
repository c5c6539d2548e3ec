package com.zensaro.common.theme

// Uses the default values of CommonDimensions.
internal object WeberCommonDimensions : CommonDimensions
