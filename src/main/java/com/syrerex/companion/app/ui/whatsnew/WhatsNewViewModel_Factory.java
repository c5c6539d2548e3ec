package com.syrerex.companion.app.ui.whatsnew;

import com.syrerex.companion.whatsnew.GetWhatsNewItemsUseCase;
import com.syrerex.companion.whatsnew.SetWhatsNewScreenShouldBeShown;
import com.syrerex.companion.whatsnew.ShouldShowWhatsNewScreen;

import rz.c_2;
import rz.g_2;

/**
 * Builds a WhatsNewViewModel from three providers. It keeps no instance, so every get() returns a
 * new view model.
 */
public final class WhatsNewViewModel_Factory implements c_2 {
  private final g_2 getWhatsNewItemsUseCaseProvider;

  private final g_2 shouldShowWhatsNewScreenProvider;

  private final g_2 setWhatsNewScreenShouldBeShownProvider;

  private WhatsNewViewModel_Factory(
      g_2 getWhatsNewItemsUseCaseProvider,
      g_2 shouldShowWhatsNewScreenProvider,
      g_2 setWhatsNewScreenShouldBeShownProvider) {
    this.getWhatsNewItemsUseCaseProvider = getWhatsNewItemsUseCaseProvider;
    this.shouldShowWhatsNewScreenProvider = shouldShowWhatsNewScreenProvider;
    this.setWhatsNewScreenShouldBeShownProvider = setWhatsNewScreenShouldBeShownProvider;
  }

  @Override
  public WhatsNewViewModel get() {
    // Each provider is asked again on every call, left to right. A provider that returns another
    // type fails the cast here.
    return newInstance((GetWhatsNewItemsUseCase) getWhatsNewItemsUseCaseProvider.get(), (ShouldShowWhatsNewScreen) shouldShowWhatsNewScreenProvider.get(), (SetWhatsNewScreenShouldBeShown) setWhatsNewScreenShouldBeShownProvider.get());
  }

  /**
   * For callers that already hold the dependencies. Arguments go through in the constructor's
   * order.
   */
  public static WhatsNewViewModel newInstance(GetWhatsNewItemsUseCase getWhatsNewItemsUseCase,
      ShouldShowWhatsNewScreen shouldShowWhatsNewScreen,
      SetWhatsNewScreenShouldBeShown setWhatsNewScreenShouldBeShown) {
    return new WhatsNewViewModel(getWhatsNewItemsUseCase, shouldShowWhatsNewScreen, setWhatsNewScreenShouldBeShown);
  }
}
