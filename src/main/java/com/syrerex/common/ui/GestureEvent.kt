/*
 * Press and release events, each carrying the pointer uptime in milliseconds.
 */
package com.syrerex.common.ui

sealed class GestureEvent {
    data class Down(val timeMillis: Long) : GestureEvent()
    data class Up(val timeMillis: Long) : GestureEvent()
}
