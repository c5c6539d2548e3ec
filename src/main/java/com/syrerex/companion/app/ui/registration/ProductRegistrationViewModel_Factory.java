/*
 * Creates ProductRegistrationViewModel instances: get asks each of the four stored providers for
 * one object and passes them, in field order, to newInstance, which only forwards them to the
 * constructor. The factory keeps no state besides the providers, which are fixed at construction.
 */
package com.syrerex.companion.app.ui.registration;

import com.syrerex.companion.rest.RegisterProductUseCase;
import com.syrerex.config.GetCountryConfigUseCase;
import com.syrerex.locale.CountryIsoRepository;
import com.syrerex.util.ApplianceInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a ProductRegistrationViewModel from four Provider fields, one per constructor argument.
 * Nothing is cached between calls.
 */
public final class ProductRegistrationViewModel_Factory implements Factory<ProductRegistrationViewModel> {
  private final Provider<ApplianceInfoRepository> applianceInfoProvider;

  private final Provider<RegisterProductUseCase> registerProductProvider;

  private final Provider<GetCountryConfigUseCase> countryConfigProvider;

  private final Provider<CountryIsoRepository> countryIsoProvider;

  private ProductRegistrationViewModel_Factory(
      Provider<ApplianceInfoRepository> applianceInfoProvider,
      Provider<RegisterProductUseCase> registerProductProvider,
      Provider<GetCountryConfigUseCase> countryConfigProvider,
      Provider<CountryIsoRepository> countryIsoProvider) {
    this.applianceInfoProvider = applianceInfoProvider;
    this.registerProductProvider = registerProductProvider;
    this.countryConfigProvider = countryConfigProvider;
    this.countryIsoProvider = countryIsoProvider;
  }

  @Override
  public ProductRegistrationViewModel get() {
    // Arguments are evaluated left to right, so the appliance-info provider is asked first and the
    // country-ISO one last; an exception from any provider stops construction before the view
    // model exists.
    return newInstance(applianceInfoProvider.get(), registerProductProvider.get(), countryConfigProvider.get(), countryIsoProvider.get());
  }

  /**
   * Static so a caller already holding the four objects can build the view model without going
   * through any provider.
   */
  public static ProductRegistrationViewModel newInstance(
      ApplianceInfoRepository applianceInfoRepository, RegisterProductUseCase registerProductUseCase,
      GetCountryConfigUseCase countryConfigUseCase,
      CountryIsoRepository countryIsoRepository) {
    return new ProductRegistrationViewModel(applianceInfoRepository, registerProductUseCase, countryConfigUseCase, countryIsoRepository);
  }
}
