/*
 * Builds GetHardwareErrorsUseCase from an Android Context, a pairing action, an appliance info
 * repository and a country config use case. The four providers are stored at construction and
 * resolved in that order inside get(), each cast to its type. The values are then passed to
 * newInstance, which runs the constructor.
 */
package com.zensaro.appliance;

import android.content.Context;

import com.zensaro.config.GetCountryConfigUseCase;
import com.zensaro.pairing.GetAppliancePairingAction;
import com.zensaro.util.ApplianceInfoRepository;

import mt.a_2;

import xq.b_2;

public final class GetHardwareErrorsUseCase_Factory implements b_2 {
  private final a_2 contextProvider;

  private final a_2 appliancePairingActionProvider;

  /**
   * Must yield an object of the ApplianceInfoRepository type imported from com.zensaro.util, or
   * the cast in get() throws.
   */
  private final a_2 applianceInfoRepositoryProvider;

  private final a_2 countryConfigUseCaseProvider;

  public GetHardwareErrorsUseCase_Factory(a_2 contextProvider,
      a_2 appliancePairingActionProvider,
      a_2 applianceInfoRepositoryProvider,
      a_2 countryConfigUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.appliancePairingActionProvider = appliancePairingActionProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.countryConfigUseCaseProvider = countryConfigUseCaseProvider;
  }

  @Override
  public GetHardwareErrorsUseCase get() {
    // A new use case is built on each call from whatever the four providers return at that moment.
    return newInstance((Context) contextProvider.get(), (GetAppliancePairingAction) appliancePairingActionProvider.get(), (ApplianceInfoRepository) applianceInfoRepositoryProvider.get(), (GetCountryConfigUseCase) countryConfigUseCaseProvider.get());
  }

  public static GetHardwareErrorsUseCase newInstance(Context context,
      GetAppliancePairingAction appliancePairingAction,
      ApplianceInfoRepository applianceInfoRepository,
      GetCountryConfigUseCase countryConfigUseCase) {
    return new GetHardwareErrorsUseCase(context, appliancePairingAction, applianceInfoRepository, countryConfigUseCase);
  }
}
