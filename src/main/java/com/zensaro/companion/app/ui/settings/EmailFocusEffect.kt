/*
 * Supplies the body of a DisposableEffect that keeps the email field visible. It adds a global
 * layout listener to the host view, and on each layout pass the listener checks the shared focus
 * flag. When the field is focused, it launches a coroutine to scroll the field back into view.
 */
package com.zensaro.companion.app.ui.settings

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// While the email field is focused, brings it back into view after every layout pass.
@OptIn(ExperimentalFoundationApi::class)
internal class EmailFocusEffect(
    private val view: View,
    private val emailFocused: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val emailBringIntoViewRequester: BringIntoViewRequester
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // The flag is read each time a layout pass fires, not once at registration, so later
            // focus changes take effect.
            if (emailFocused.value) {
                (scope).launch {
                    // bringIntoView suspends, which is why it runs in a coroutine launched in the
                    // given scope rather than inside the listener.
                    emailBringIntoViewRequester.bringIntoView()
                }
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // The listener is kept in a local so this exact instance is removed on dispose; otherwise
        // it would outlive the composition and keep firing.
        return effectScope.onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}
