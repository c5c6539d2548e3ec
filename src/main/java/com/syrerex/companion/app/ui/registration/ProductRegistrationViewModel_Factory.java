package com.syrerex.companion.app.ui.registration;

import com.syrerex.companion.rest.RegisterProductUseCase;
import com.syrerex.config.GetCountryConfigUseCase;
import com.syrerex.locale.CountryIsoRepository;
import com.syrerex.util.ApplianceInfoRepository;

import rz.c_2;
import rz.g_2;

/**
 * Builds a ProductRegistrationViewModel from four g_2 fields, one per constructor argument.
 * Nothing is cached between calls.
 */
public final class ProductRegistrationViewModel_Factory implements c_2<ProductRegistrationViewModel> {
  private final g_2<ApplianceInfoRepository> applianceInfoProvider;

  private final g_2<RegisterProductUseCase> registerProductProvider;

  private final g_2<GetCountryConfigUseCase> countryConfigProvider;

  private final g_2<CountryIsoRepository> countryIsoProvider;

  private ProductRegistrationViewModel_Factory(
      g_2<ApplianceInfoRepository> applianceInfoProvider,
      g_2<RegisterProductUseCase> registerProductProvider,
      g_2<GetCountryConfigUseCase> countryConfigProvider,
      g_2<CountryIsoRepository> countryIsoProvider) {
    this.applianceInfoProvider = applianceInfoProvider;
    this.registerProductProvider = registerProductProvider;
    this.countryConfigProvider = countryConfigProvider;
    this.countryIsoProvider = countryIsoProvider;
  }

  @Override
  public ProductRegistrationViewModel get() {
    // All four fields are read on every call, in declaration order. A throw from any of them means
    // no view model is built.
    return newInstance(applianceInfoProvider.get(), registerProductProvider.get(), countryConfigProvider.get(), countryIsoProvider.get());
  }

  public static ProductRegistrationViewModel newInstance(
      ApplianceInfoRepository applianceInfoRepository, RegisterProductUseCase registerProductUseCase,
      GetCountryConfigUseCase countryConfigUseCase,
      CountryIsoRepository countryIsoRepository) {
    // The four parameter types all differ, so a reordered constructor fails to compile here rather
    // than silently swapping arguments.
    return new ProductRegistrationViewModel(applianceInfoRepository, registerProductUseCase, countryConfigUseCase, countryIsoRepository);
  }
}
