/*
 * Sealed base for appliance programs, where each subtype must report whether it is running.
 */
package com.syrerex.model

sealed class ApplianceProgram {
    abstract val isRunning: Boolean
}
