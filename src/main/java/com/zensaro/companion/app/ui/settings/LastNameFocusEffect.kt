/*
 * Builds a DisposableEffect body that registers a global layout listener on the host view for the
 * last name field. After each layout pass it reads the last name focus flag, and when the flag is
 * true it launches a coroutine in the given scope to bring that field into view. Disposal
 * unregisters the listener.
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

// While the last name field is focused, brings it back into view after every layout pass.
@OptIn(ExperimentalFoundationApi::class)
internal class LastNameFocusEffect(
    private val view: View,
    private val lastNameFocused: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val lastNameBringIntoViewRequester: BringIntoViewRequester
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // If the field is not focused, the layout pass does nothing, so no coroutine is
            // started.
            if (lastNameFocused.value) {
                (scope).launch {
                    lastNameBringIntoViewRequester.bringIntoView()
                }
            }
        }
        // Registration happens when the effect enters the composition, and it pairs with the
        // removal below.
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        return effectScope.onDispose {
            // The instance removed must be the one added, so it is captured here instead of
            // creating a new listener.
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}
