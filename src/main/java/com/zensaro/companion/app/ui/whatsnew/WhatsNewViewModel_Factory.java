/*
 * Builds a WhatsNewViewModel through Dagger's Factory interface. The constructor only stores three
 * providers. Each get() pulls one dependency from each provider and passes them to the static
 * newInstance, which calls the view model's constructor. Because newInstance is static, code that
 * already holds the three dependencies can build the view model without any providers.
 */
package com.zensaro.companion.app.ui.whatsnew;

import com.zensaro.companion.whatsnew.GetWhatsNewItemsUseCase;
import com.zensaro.companion.whatsnew.SetWhatsNewScreenShouldBeShown;
import com.zensaro.companion.whatsnew.ShouldShowWhatsNewScreen;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhatsNewViewModel_Factory implements Factory<WhatsNewViewModel> {
  private final Provider<GetWhatsNewItemsUseCase> getWhatsNewItemsUseCaseProvider;

  private final Provider<ShouldShowWhatsNewScreen> shouldShowWhatsNewScreenProvider;

  private final Provider<SetWhatsNewScreenShouldBeShown> setWhatsNewScreenShouldBeShownProvider;

  public WhatsNewViewModel_Factory(
      Provider<GetWhatsNewItemsUseCase> getWhatsNewItemsUseCaseProvider,
      Provider<ShouldShowWhatsNewScreen> shouldShowWhatsNewScreenProvider,
      Provider<SetWhatsNewScreenShouldBeShown> setWhatsNewScreenShouldBeShownProvider) {
    this.getWhatsNewItemsUseCaseProvider = getWhatsNewItemsUseCaseProvider;
    this.shouldShowWhatsNewScreenProvider = shouldShowWhatsNewScreenProvider;
    this.setWhatsNewScreenShouldBeShownProvider = setWhatsNewScreenShouldBeShownProvider;
  }

  /**
   * Every call constructs a new WhatsNewViewModel, so the providers are queried again each time,
   * in the order the constructor takes their values.
   */
  @Override
  public WhatsNewViewModel get() {
    return newInstance(getWhatsNewItemsUseCaseProvider.get(), shouldShowWhatsNewScreenProvider.get(), setWhatsNewScreenShouldBeShownProvider.get());
  }

  public static WhatsNewViewModel newInstance(GetWhatsNewItemsUseCase getWhatsNewItemsUseCase,
      ShouldShowWhatsNewScreen shouldShowWhatsNewScreen,
      SetWhatsNewScreenShouldBeShown setWhatsNewScreenShouldBeShown) {
    return new WhatsNewViewModel(getWhatsNewItemsUseCase, shouldShowWhatsNewScreen, setWhatsNewScreenShouldBeShown);
  }
}
