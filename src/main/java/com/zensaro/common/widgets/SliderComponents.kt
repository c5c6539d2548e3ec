/*
 * Private enum naming the two slider parts, the thumb and the track.
 */
package com.zensaro.common.widgets

private enum class SliderComponents {
    THUMB,
    TRACK
}
