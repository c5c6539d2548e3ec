/*
 * Builds WhatsNewViewModel instances through Dagger's Factory interface. The three providers are
 * stored when the factory is built. Each get call asks every provider once, casts each result and
 * passes the three to newInstance. newInstance then calls the view model constructor with them in
 * the same order.
 */
package com.syrerex.companion.app.ui.whatsnew;

import com.syrerex.companion.whatsnew.GetWhatsNewItemsUseCase;
import com.syrerex.companion.whatsnew.SetWhatsNewScreenShouldBeShown;
import com.syrerex.companion.whatsnew.ShouldShowWhatsNewScreen;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WhatsNewViewModel_Factory implements Factory {
  private final Provider getWhatsNewItemsUseCaseProvider;

  private final Provider shouldShowWhatsNewScreenProvider;

  private final Provider setWhatsNewScreenShouldBeShownProvider;

  private WhatsNewViewModel_Factory(
      Provider getWhatsNewItemsUseCaseProvider,
      Provider shouldShowWhatsNewScreenProvider,
      Provider setWhatsNewScreenShouldBeShownProvider) {
    this.getWhatsNewItemsUseCaseProvider = getWhatsNewItemsUseCaseProvider;
    this.shouldShowWhatsNewScreenProvider = shouldShowWhatsNewScreenProvider;
    this.setWhatsNewScreenShouldBeShownProvider = setWhatsNewScreenShouldBeShownProvider;
  }

  @Override
  public WhatsNewViewModel get() {
    // The providers are raw, so a provider that returns the wrong type throws ClassCastException
    // here. Arguments are evaluated left to right, so if one provider fails, the later ones are
    // never asked and no view model is built.
    return newInstance((GetWhatsNewItemsUseCase) getWhatsNewItemsUseCaseProvider.get(), (ShouldShowWhatsNewScreen) shouldShowWhatsNewScreenProvider.get(), (SetWhatsNewScreenShouldBeShown) setWhatsNewScreenShouldBeShownProvider.get());
  }

  /**
   * Takes the three use cases directly and returns a new view model on every call, with no
   * providers involved.
   */
  public static WhatsNewViewModel newInstance(GetWhatsNewItemsUseCase getWhatsNewItemsUseCase,
      ShouldShowWhatsNewScreen shouldShowWhatsNewScreen,
      SetWhatsNewScreenShouldBeShown setWhatsNewScreenShouldBeShown) {
    return new WhatsNewViewModel(getWhatsNewItemsUseCase, shouldShowWhatsNewScreen, setWhatsNewScreenShouldBeShown);
  }
}
