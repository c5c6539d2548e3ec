/*
 * Text field state that treats any non-empty input as valid and passes its error through
 * unchanged.
 */
package com.syrerex.companion.app.ui.wifiSetup

class PasswordState : TextFieldState(
  validator = ::isPasswordValid,
  errorFor = ::passwordValidationError
)

private fun isPasswordValid(password: String): Boolean {
  return password.isNotEmpty()
}

private fun passwordValidationError(errorType: WifiError): WifiError {
  return errorType
}
