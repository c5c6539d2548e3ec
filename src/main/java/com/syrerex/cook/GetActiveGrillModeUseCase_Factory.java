/*
 * Builds GetActiveGrillModeUseCase objects for Dagger from four inputs. Three of them are use
 * cases, for cook mode, burner status and cook cavity info, and the fourth is an
 * ApplianceInfoRepository. get() resolves the four providers in constructor order, and newInstance
 * hands the values to the constructor.
 */
package com.syrerex.cook;

import com.syrerex.util.ApplianceInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetActiveGrillModeUseCase_Factory implements Factory<GetActiveGrillModeUseCase> {
  private final Provider<GetCookModeUseCase> cookModeUseCaseProvider;

  private final Provider<GetBurnerStatusUseCase> burnerStatusUseCaseProvider;

  private final Provider<GetCookCavityInfoUseCase> cookCavityInfoUseCaseProvider;

  private final Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider;

  private GetActiveGrillModeUseCase_Factory(Provider<GetCookModeUseCase> cookModeUseCaseProvider,
      Provider<GetBurnerStatusUseCase> burnerStatusUseCaseProvider,
      Provider<GetCookCavityInfoUseCase> cookCavityInfoUseCaseProvider,
      Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider) {
    this.cookModeUseCaseProvider = cookModeUseCaseProvider;
    this.burnerStatusUseCaseProvider = burnerStatusUseCaseProvider;
    this.cookCavityInfoUseCaseProvider = cookCavityInfoUseCaseProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
  }

  @Override
  public GetActiveGrillModeUseCase get() {
    // Each call does one round of four provider lookups, cook mode first and appliance info last,
    // and then one constructor call, so three calls give three separate use cases.
    return newInstance(cookModeUseCaseProvider.get(), burnerStatusUseCaseProvider.get(), cookCavityInfoUseCaseProvider.get(), applianceInfoRepositoryProvider.get());
  }

  /**
   * Static, so code that already holds the four values can build the use case without any
   * providers.
   */
  public static GetActiveGrillModeUseCase newInstance(GetCookModeUseCase cookModeUseCase,
      GetBurnerStatusUseCase burnerStatusUseCase, GetCookCavityInfoUseCase cookCavityInfoUseCase,
      ApplianceInfoRepository applianceInfoRepository) {
    return new GetActiveGrillModeUseCase(cookModeUseCase, burnerStatusUseCase, cookCavityInfoUseCase, applianceInfoRepository);
  }
}
