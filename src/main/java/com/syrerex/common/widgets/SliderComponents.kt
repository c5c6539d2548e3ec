/*
 * Names the two slider parts, thumb and track, and is visible only in this file.
 */
package com.syrerex.common.widgets

private enum class SliderComponents {
    THUMB,
    TRACK
}
