/*
 * Handles a keyboard action: it hides the soft keyboard when a controller was given, clears focus,
 * and only then calls the submit callback.
 */
package com.zensaro.companion.app.ui.settings

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

// Keyboard action: hides the keyboard, clears focus and then submits.
internal class ClearErrorAndInvoke(
    private val errorState: SoftwareKeyboardController?,
    private val focusRequester: FocusManager,
    private val onSubmit: () -> Unit
) : (KeyboardActionScope) -> Unit {
    override fun invoke(actionScope: KeyboardActionScope) {
        // A null controller only skips hiding; focus is still cleared and the callback still runs.
        if (errorState != null) (errorState).hide()
        ( focusRequester).clearFocus(true)
        // Submission comes last, so it runs after focus has been released.
        onSubmit()
    }
}
