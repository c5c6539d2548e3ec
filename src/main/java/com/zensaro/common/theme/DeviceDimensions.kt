/*
 * Device dimensions contract that declares no members beyond CommonDimensions.
 */
package com.zensaro.common.theme
import com.syrerex.common.theme.CommonDimensions

interface DeviceDimensions : CommonDimensions {
}
