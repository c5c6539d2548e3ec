/*
 * Login event values; only LogOutRequest makes the collector emit a view state.
 */
package com.syrerex.connect.feature.myweber.viewmodel

internal enum class LoginInEvent {
    LoggingInRequest,
    LogOutRequest
}
