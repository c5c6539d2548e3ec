package com.syrerex.companion.app.ui.settings;

import com.syrerex.common.helpers.LocaleHelper;

import rz.c_2;
import rz.g_2;

/**
 * Builds an AdaSupportViewModel from a single LocaleHelper source. The helper is read again on
 * every get, and each call returns a new view model.
 */
public final class AdaSupportViewModel_Factory implements c_2<AdaSupportViewModel> {
  private final g_2<LocaleHelper> localeHelperProvider;

  private AdaSupportViewModel_Factory(g_2<LocaleHelper> localeHelperProvider) {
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
