/*
 * Logout event values; LogOutRequest itself makes the collector emit no view state.
 */
package com.syrerex.connect.feature.myweber.viewmodel

internal enum class LogOutEvent {
    LoggedInRequest,
    LogOutRequest,
    LogOutRequestAwaitingConfirmation
}
