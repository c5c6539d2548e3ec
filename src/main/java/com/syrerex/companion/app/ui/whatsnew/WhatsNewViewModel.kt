/*
 * Gives the What's New screen its data and records that it has been seen. The shouldShow and items
 * flows come from use cases when the ViewModel is constructed, and setWhatsNewScreenAsShown writes
 * the flag back through a third use case.
 */
package com.syrerex.companion.app.ui.whatsnew

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.lighthousegames.logging.logging
import com.syrerex.companion.whatsnew.GetWhatsNewItemsUseCase
import com.syrerex.companion.whatsnew.SetWhatsNewScreenShouldBeShown
import com.syrerex.companion.whatsnew.ShouldShowWhatsNewScreen
import com.syrerex.companion.whatsnew.WhatsNewItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@HiltViewModel
class WhatsNewViewModel @Inject constructor(
  getWhatsNewItemsUseCase: GetWhatsNewItemsUseCase,
  getWhatsNewScreenShouldBeShown: ShouldShowWhatsNewScreen,
  private val setWhatsNewScreenShouldBeShown: SetWhatsNewScreenShouldBeShown
) : ViewModel() {

  /**
   * Both flows are fetched once here, so every collector shares the same flow instance for the
   * life of the ViewModel.
   */
  val shouldShow: Flow<Boolean> = getWhatsNewScreenShouldBeShown()
  val items: Flow<List<WhatsNewItem>> = getWhatsNewItemsUseCase()

  fun setWhatsNewScreenAsShown() {
    // Runs in viewModelScope, so the write is cancelled if the ViewModel is cleared before it
    // finishes.
    viewModelScope.launch {
      setWhatsNewScreenShouldBeShown.setShouldShowScreen(false)
    }
  }

  companion object {
    private val log = logging()
  }
}
