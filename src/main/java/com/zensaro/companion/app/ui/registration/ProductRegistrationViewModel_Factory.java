/*
 * Builds ProductRegistrationViewModel objects from four a_2 fields. get() reads each field in
 * constructor order and casts the values to ApplianceInfoRepository, RegisterProductUseCase,
 * GetCountryConfigUseCase and CountryIsoRepository. It then hands them to the static newInstance,
 * which calls the view model constructor.
 */
package com.zensaro.companion.app.ui.registration;

import com.zensaro.companion.rest.RegisterProductUseCase;
import com.zensaro.config.GetCountryConfigUseCase;
import com.zensaro.locale.CountryIsoRepository;
import com.zensaro.util.ApplianceInfoRepository;

import mt.a_2;

import xq.b_2;

public final class ProductRegistrationViewModel_Factory implements b_2 {
  /**
   * The four dependency types are distinct, so a field wired to the wrong value fails at its cast
   * in get() rather than reaching the view model.
   */
  private final a_2 applianceInfoRepositoryProvider;

  private final a_2 registerProductUseCaseProvider;

  private final a_2 countryConfigUseCaseProvider;

  private final a_2 countryIsoRepositoryProvider;

  public ProductRegistrationViewModel_Factory(
      a_2 applianceInfoRepositoryProvider,
      a_2 registerProductUseCaseProvider,
      a_2 countryConfigUseCaseProvider,
      a_2 countryIsoRepositoryProvider) {
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.registerProductUseCaseProvider = registerProductUseCaseProvider;
    this.countryConfigUseCaseProvider = countryConfigUseCaseProvider;
    this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
  }

  @Override
  public ProductRegistrationViewModel get() {
    // Each call builds a new view model. The casts run left to right, so with several wrong fields
    // the first failure comes from the earliest one.
    return newInstance((ApplianceInfoRepository) applianceInfoRepositoryProvider.get(), (RegisterProductUseCase) registerProductUseCaseProvider.get(), (GetCountryConfigUseCase) countryConfigUseCaseProvider.get(), (CountryIsoRepository) countryIsoRepositoryProvider.get());
  }

  public static ProductRegistrationViewModel newInstance(
      ApplianceInfoRepository applianceInfoRepository, RegisterProductUseCase registerProductUseCase,
      GetCountryConfigUseCase countryConfigUseCase, CountryIsoRepository countryIsoRepository) {
    return new ProductRegistrationViewModel(applianceInfoRepository, registerProductUseCase, countryConfigUseCase, countryIsoRepository);
  }
}
