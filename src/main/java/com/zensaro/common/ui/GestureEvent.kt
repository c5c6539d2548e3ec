/*
 * Defines the two pointer events, press and release, each carrying its uptime in milliseconds.
 */
package com.zensaro.common.ui

sealed class GestureEvent {
    data class Down(val timeMillis: Long) : GestureEvent()
    data class Up(val timeMillis: Long) : GestureEvent()
}
