/*
 * Builds OnboardingViewModel instances for Dagger from seven providers. They cover the appliance
 * time-zone id, a Nux repository, two next Nux progress use cases (one for portables), the
 * paired-appliance list, the appliance software version and an IsGoldenDollar check. Providers are
 * stored at construction and queried only inside get. get passes the fresh values to newInstance,
 * which forwards them in the same order to the constructor.
 */
package com.syrerex.companion.app.ui.onboarding;

import com.syrerex.appliance.GetApplianceSoftwareVersionUseCase;
import com.syrerex.companion.nux.CompanionNuxRepository;
import com.syrerex.companion.nux.NextCompanionNuxProgressForPortablesUseCase;
import com.syrerex.companion.nux.NextCompanionNuxProgressUseCase;
import com.syrerex.pairing.ApplianceTimeZoneIdUseCase;
import com.syrerex.pairing.GetPairedApplianceListUseCase;
import com.syrerex.usecase.IsGoldenDollarUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<ApplianceTimeZoneIdUseCase> timeZoneIdProvider;

  private final Provider<CompanionNuxRepository> nuxRepositoryProvider;

  /**
   * The two progress use cases are kept separate and reach the view model as distinct arguments,
   * standard first and portables second.
   */
  private final Provider<NextCompanionNuxProgressUseCase> nuxProgressProvider;

  private final Provider<NextCompanionNuxProgressForPortablesUseCase> nuxPortablesProgressProvider;

  private final Provider<GetPairedApplianceListUseCase> pairedApplianceListProvider;

  private final Provider<GetApplianceSoftwareVersionUseCase> softwareVersionProvider;

  private final Provider<IsGoldenDollarUseCase> goldenDollarProvider;

  private OnboardingViewModel_Factory(Provider<ApplianceTimeZoneIdUseCase> timeZoneIdProvider,
      Provider<CompanionNuxRepository> nuxRepositoryProvider,
      Provider<NextCompanionNuxProgressUseCase> nuxProgressProvider,
      Provider<NextCompanionNuxProgressForPortablesUseCase> nuxPortablesProgressProvider,
      Provider<GetPairedApplianceListUseCase> pairedApplianceListProvider,
      Provider<GetApplianceSoftwareVersionUseCase> softwareVersionProvider,
      Provider<IsGoldenDollarUseCase> goldenDollarProvider) {
    this.timeZoneIdProvider = timeZoneIdProvider;
    this.nuxRepositoryProvider = nuxRepositoryProvider;
    this.nuxProgressProvider = nuxProgressProvider;
    this.nuxPortablesProgressProvider = nuxPortablesProgressProvider;
    this.pairedApplianceListProvider = pairedApplianceListProvider;
    this.softwareVersionProvider = softwareVersionProvider;
    this.goldenDollarProvider = goldenDollarProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // The seven provider calls run left to right in field order. If any of them throws, no view
    // model is created and the later providers are never queried.
    return newInstance(timeZoneIdProvider.get(), nuxRepositoryProvider.get(), nuxProgressProvider.get(), nuxPortablesProgressProvider.get(), pairedApplianceListProvider.get(), softwareVersionProvider.get(), goldenDollarProvider.get());
  }

  /**
   * Parameter names such as applianceTimeZoneId and isGolden differ from the field names.
   * Position, not name, decides where each value lands, so keep the order aligned with the
   * constructor.
   */
  public static OnboardingViewModel newInstance(ApplianceTimeZoneIdUseCase applianceTimeZoneId,
      CompanionNuxRepository nuxRepository, NextCompanionNuxProgressUseCase nuxProgress,
      NextCompanionNuxProgressForPortablesUseCase nuxPortablesProgress,
      GetPairedApplianceListUseCase pairedApplianceList,
      GetApplianceSoftwareVersionUseCase getApplianceSoftwareVersion, IsGoldenDollarUseCase isGolden) {
    return new OnboardingViewModel(applianceTimeZoneId, nuxRepository, nuxProgress, nuxPortablesProgress, pairedApplianceList, getApplianceSoftwareVersion, isGolden);
  }
}
