package com.zensaro.common.theme

/**
 * Adds nothing, so implementers must supply every CommonColors member themselves.
 */
interface DeviceColors : CommonColors {

}
