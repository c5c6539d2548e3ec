/*
 * Holds observable state for one input field and decides when a validation error is shown and
 * which error is reported. Each property is a Compose state, so composables that read it recompose
 * when it changes. An error only counts once the field has gained focus at least once. Resolving
 * an error also needs the changed and visited flags to be set.
 */
package com.zensaro.companion.app.ui.wifiSetup

import androidx.compose.runtime.mutableStateOf
import org.lighthousegames.logging.logging

open class TextFieldState(
    private val validator: (String) -> Boolean = { true },
    private val errorFor: (WifiError) -> WifiError = { WifiError.UNKNOWN }
) {
    private val text = mutableStateOf("")
    private val touched = mutableStateOf(false)
    private val focused = mutableStateOf(false)
    private val hasError = mutableStateOf(false)
    private val visited = mutableStateOf(false)
    private val changed = mutableStateOf(false)
    private val errorType = mutableStateOf(WifiError.UNKNOWN)

    private val log = logging()

    fun getText() = text.value
    fun getErrorType() = errorType.value
    fun getChanged() = changed.value
    fun getHasError() = hasError.value
    fun getVisited() = visited.value

    fun setText(text: String) {
        this.text.value = text
    }

    fun setVisited(visited: Boolean) {
        this.visited.value = visited
    }

    fun setChanged(changed: Boolean) {
        this.changed.value = changed
    }

    fun setHasError(hasError: Boolean) {
        this.hasError.value = hasError
    }

    fun setErrorType(error: WifiError) {
        this.errorType.value = error
    }

    fun setFocused(focused: Boolean) {
        this.focused.value = focused
    }


    private fun getTouched() = touched.value
    private fun setTouched(touched: Boolean) {
        this.touched.value = touched
    }

    fun onFocusChanged(focused: Boolean) {
        setFocused(focused)
        // Touched is only ever set to true here, once the field has gained focus.
        if (focused) setTouched(true)
    }

    open fun isTextValid(): Boolean {
        return validator(getText())
    }

    fun isValid(): Boolean {
        log.e { "valid input ${isTextValid()}, wifi error ${getHasError()}" }
        return isTextValid() && !getHasError()
    }

    // Before any focus, showError(PASSWORD_ERROR) still records the type and sets visited, but
    // hasError stays false, so isValid depends on the text alone.
    fun showError(errorFor: WifiError) {
        setVisited(true)
        setErrorType(errorFor)
        if (getTouched()) {
            setHasError(true)
        }
    }

    fun canSubmit(): Boolean {
        return getChanged() && getHasError() && getVisited()
    }

    open fun resolveError(): WifiError {
        // Returns UNKNOWN unless changed, hasError and visited are all true; otherwise the stored
        // type is passed through errorFor.
        return if (canSubmit()) errorFor(getErrorType()) else WifiError.UNKNOWN
    }
}
