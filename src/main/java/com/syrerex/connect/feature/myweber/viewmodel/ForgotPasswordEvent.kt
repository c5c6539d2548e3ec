/*
 * Forgot-password event values; only NotYetSent makes the collector emit a view state.
 */
package com.syrerex.connect.feature.myweber.viewmodel

internal enum class ForgotPasswordEvent {
    NotYetSent,
    ForgotPasswordRequest
}
