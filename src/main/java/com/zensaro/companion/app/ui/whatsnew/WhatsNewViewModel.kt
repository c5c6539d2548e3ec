/*
 * Backs the what's-new screen with two flows from use cases, one saying whether the screen should
 * show and one carrying its items. A separate call marks the screen as shown by writing false
 * through the setter.
 */
package com.zensaro.companion.app.ui.whatsnew

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensaro.companion.whatsnew.GetWhatsNewItemsUseCase
import com.zensaro.companion.whatsnew.SetWhatsNewScreenShouldBeShown
import com.zensaro.companion.whatsnew.ShouldShowWhatsNewScreen
import kotlinx.coroutines.launch
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

class WhatsNewViewModel(
    getWhatsNewItemsUseCase: GetWhatsNewItemsUseCase,
    getWhatsNewScreenShouldBeShown: ShouldShowWhatsNewScreen,
    setWhatsNewScreenShouldBeShown: SetWhatsNewScreenShouldBeShown
): ViewModel() {

    /**
     * Both flows are obtained once, at construction; they run only when the UI collects them.
     */
    val shouldShowScreen = getWhatsNewScreenShouldBeShown.shouldShowFlow()
    val whatsNewItems = getWhatsNewItemsUseCase.whatsNewItemsFlow()

    private val setScreenShown = setWhatsNewScreenShouldBeShown

    /**
     * The call returns at once; the write runs in viewModelScope and is cancelled if the ViewModel
     * is cleared first.
     */
    fun setWhatsNewScreenAsShown() {
        viewModelScope.launch {
            setScreenShown.setShouldBeShown(false)
        }
    }

    companion object {
        private val log: KmLog = logging()
    }
}
