/*
 * Creates an AdaSupportViewModel from the one locale helper its stored provider returns; get asks
 * the provider anew on each call, and newInstance simply calls the constructor.
 */
package com.syrerex.companion.app.ui.settings;

import com.syrerex.common.helpers.LocaleHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdaSupportViewModel_Factory implements Factory<AdaSupportViewModel> {
  private final Provider<LocaleHelper> localeHelperProvider;

  private AdaSupportViewModel_Factory(Provider<LocaleHelper> localeHelperProvider) {
    this.localeHelperProvider = localeHelperProvider;
  }

  @Override
  public AdaSupportViewModel get() {
    return newInstance(localeHelperProvider.get());
  }

  public static AdaSupportViewModel newInstance(LocaleHelper localeHelper) {
    return new AdaSupportViewModel(localeHelper);
  }
}
