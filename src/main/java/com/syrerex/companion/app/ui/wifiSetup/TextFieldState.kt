/*
 * Holds Compose-observable state for a text input and for whether an error should be displayed.
 * Validity needs both the supplied validator to pass and no visible error, and currentError maps
 * the stored error through errorFor only when it is shown. Focus must be gained before showError,
 * because only a touched field makes its error visible.
 */
package com.syrerex.companion.app.ui.wifiSetup

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.lighthousegames.logging.logging

open class TextFieldState(
  private val validator: (String) -> Boolean = { true },
  private val errorFor: (WifiError) -> WifiError = { WifiError.UNKNOWN }
) {
  private val log = logging()
  var error by mutableStateOf(WifiError.UNKNOWN)
  var text by mutableStateOf("")
  var dirty by mutableStateOf(false)
  var submitted by mutableStateOf(false)
  var errorVisible by mutableStateOf(false)

  private var touched by mutableStateOf(false)
  var focused by mutableStateOf(false)

  open fun isTextValid(): Boolean {
    return validator(text)
  }

  val isValid: Boolean
    get() {
      log.d { "valid input ${isTextValid()}, wifi error ${errorVisible}"}
      return isTextValid() && !errorVisible
    }

  // Always records the error and marks the field submitted; if the field has never gained focus,
  // errorVisible is left as it was.
  fun showError(errorFor: WifiError) {
    submitted = true
    error = errorFor
    if (touched) {
      errorVisible = true
    }
  }

  fun onFocusChanged(focused: Boolean) {
    this.focused = focused
    if (focused) {
      touched = true
    }
  }

  open val currentError: WifiError
    get() {
      return when {
        shouldShowError() -> errorFor(error)
        else -> WifiError.UNKNOWN
      }
    }

  fun shouldShowError() = dirty && errorVisible && submitted
}
