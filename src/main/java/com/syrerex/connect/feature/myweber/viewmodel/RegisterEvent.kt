/*
 * Registration event values; declaration order sets their ordinals, Register first.
 */
package com.syrerex.connect.feature.myweber.viewmodel

internal enum class RegisterEvent {
    Register,
    NotYetRegister
}
