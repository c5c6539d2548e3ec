/*
 * Exposes whether the sign-up prompt should appear, holding each true value back 2.5 seconds, and
 * stores false once the UI reports the prompt shown.
 */
package com.syrerex.companion.app.ui.weberid

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrerex.companion.weberid.usecase.SetWeberIdSignupPromptShouldBeShown
import com.syrerex.companion.weberid.usecase.ShouldShowWeberIdSignupPromptUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

internal class WeberIdSignupPromptViewModel(
    shouldShowWeberIdSignupPromptUseCase: ShouldShowWeberIdSignupPromptUseCase,
    private val setWeberIdSignupPromptShouldBeShown: SetWeberIdSignupPromptShouldBeShown,
) : ViewModel() {

    @OptIn(ExperimentalCoroutinesApi::class)
    val showSignupPrompt: Flow<Boolean> = shouldShowWeberIdSignupPromptUseCase()
        .mapLatest {
            // if the prompt should be shown, delay showing it
            if (it) delay(2500L)
            it
        }

    fun setWeberIdSignupPromptShown() {
        // The write runs in viewModelScope, tied to this ViewModel's lifetime.
        viewModelScope.launch {
            setWeberIdSignupPromptShouldBeShown.setShouldShowSignupPrompt(false)
        }
    }

    companion object
}
