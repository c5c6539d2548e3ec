package com.syrerex.companion.theme

import com.syrerex.common.theme.CommonDimensions

/**
 * AppDimensions is the interface for the Dimension objects used in various contexts throughout the app
 */
interface AppDimensions : CommonDimensions
