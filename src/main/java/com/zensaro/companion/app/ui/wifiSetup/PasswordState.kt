/*
 * Text field state whose input is valid when non-empty and whose error type passes through
 * unchanged.
 */
package com.zensaro.companion.app.ui.wifiSetup

class PasswordState : TextFieldState(::isPasswordValid, ::passwordValidationError)

private fun isPasswordValid(password: String): Boolean {
    return password.isNotEmpty()
}

private fun passwordValidationError(errorType: WifiError) = errorType
