/*
 * The explicit import makes this interface extend the syrerex CommonColors, adding nothing.
 */
package com.zensaro.common.theme
import com.syrerex.common.theme.CommonColors

interface DeviceColors : CommonColors {

}
