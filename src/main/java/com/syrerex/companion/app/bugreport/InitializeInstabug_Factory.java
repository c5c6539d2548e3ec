/*
 * Builds InitializeInstabug objects for Dagger from seventeen providers, one for each constructor
 * argument. The constructor only stores the providers and looks nothing up. Each get() call pulls
 * one value from every provider and passes them to newInstance. newInstance is the only place here
 * that calls the InitializeInstabug constructor, so injected code and callers that already hold
 * the dependencies build the object the same way. The argument order in get(), newInstance and the
 * constructor call must stay in step.
 */
package com.syrerex.companion.app.bugreport;

import android.app.Application;

import com.syrerex.appliance.GetApplianceSkuUseCase;
import com.syrerex.bugreport.InstabugConfig;
import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.config.SdkConfigResolver;
import com.syrerex.cookhistory.LogSessionSnapshotsUseCase;
import com.syrerex.locale.CountryIsoRepository;
import com.syrerex.locale.SystemLocaleRepository;
import com.syrerex.model.TemperatureUnitHelper;
import com.syrerex.pairing.GetPairedApplianceListUseCase;
import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.util.AppClientRepository;
import com.syrerex.util.AppSession;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.util.DispatcherProvider;
import com.syrerex.util.SdkInitializationRepository;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InitializeInstabug_Factory implements Factory<InitializeInstabug> {
  /**
   * Each field holds a provider rather than a value, so its dependency is looked up only when
   * get() runs; whether repeated lookups return the same object depends on how that binding is
   * scoped.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppSession> sessionProvider;

  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  private final Provider<InstabugConfig> configProvider;

  private final Provider<SdkInitializationRepository> sdkInitRepositoryProvider;

  private final Provider<AppClientRepository> appClientRepositoryProvider;

  private final Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider;

  private final Provider<LogSessionSnapshotsUseCase> logSessionSnapshotsUseCaseProvider;

  private final Provider<GetApplianceSkuUseCase> getApplianceSkuUseCaseProvider;

  private final Provider<GetPairedApplianceListUseCase> getPairedApplianceListUseCaseProvider;

  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<TemperatureUnitHelper> temperatureUnitHelperProvider;

  private final Provider<CountryIsoRepository> countryIsoRepositoryProvider;

  private final Provider<SystemLocaleRepository> systemLocaleRepositoryProvider;

  private final Provider<SdkConfigResolver> sdkConfigResolverProvider;

  /**
   * Storing the providers without calling them keeps building this factory cheap, even though the
   * object it produces needs seventeen dependencies.
   */
  private InitializeInstabug_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Application> applicationProvider, Provider<AppSession> sessionProvider,
      Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<InstabugConfig> configProvider,
      Provider<SdkInitializationRepository> sdkInitRepositoryProvider,
      Provider<AppClientRepository> appClientRepositoryProvider,
      Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider,
      Provider<LogSessionSnapshotsUseCase> logSessionSnapshotsUseCaseProvider,
      Provider<GetApplianceSkuUseCase> getApplianceSkuUseCaseProvider,
      Provider<GetPairedApplianceListUseCase> getPairedApplianceListUseCaseProvider,
      Provider<RecipeRepository> recipeRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<TemperatureUnitHelper> temperatureUnitHelperProvider,
      Provider<CountryIsoRepository> countryIsoRepositoryProvider,
      Provider<SystemLocaleRepository> systemLocaleRepositoryProvider,
      Provider<SdkConfigResolver> sdkConfigResolverProvider) {
    this.scopeProvider = scopeProvider;
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.configProvider = configProvider;
    this.sdkInitRepositoryProvider = sdkInitRepositoryProvider;
    this.appClientRepositoryProvider = appClientRepositoryProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.logSessionSnapshotsUseCaseProvider = logSessionSnapshotsUseCaseProvider;
    this.getApplianceSkuUseCaseProvider = getApplianceSkuUseCaseProvider;
    this.getPairedApplianceListUseCaseProvider = getPairedApplianceListUseCaseProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
    this.systemLocaleRepositoryProvider = systemLocaleRepositoryProvider;
    this.sdkConfigResolverProvider = sdkConfigResolverProvider;
  }

  @Override
  public InitializeInstabug get() {
    // The providers are resolved left to right in constructor order, so a provider that throws
    // stops the build before InitializeInstabug exists. Every call returns a newly constructed
    // InitializeInstabug.
    return newInstance(scopeProvider.get(), applicationProvider.get(), sessionProvider.get(), dispatcherProviderProvider.get(), configProvider.get(), sdkInitRepositoryProvider.get(), appClientRepositoryProvider.get(), applianceInfoRepositoryProvider.get(), logSessionSnapshotsUseCaseProvider.get(), getApplianceSkuUseCaseProvider.get(), getPairedApplianceListUseCaseProvider.get(), recipeRepositoryProvider.get(), localeHelperProvider.get(), temperatureUnitHelperProvider.get(), countryIsoRepositoryProvider.get(), systemLocaleRepositoryProvider.get(), sdkConfigResolverProvider.get());
  }

  /**
   * Takes dependencies that are already resolved and skips the providers entirely; no argument is
   * checked for null here.
   */
  public static InitializeInstabug newInstance(CoroutineScope scope, Application application,
      AppSession session, DispatcherProvider dispatcherProvider, InstabugConfig config,
      SdkInitializationRepository sdkInitRepository, AppClientRepository appClientRepository,
      ApplianceInfoRepository applianceInfoRepository,
      LogSessionSnapshotsUseCase logSessionSnapshotsUseCase,
      GetApplianceSkuUseCase getApplianceSkuUseCase,
      GetPairedApplianceListUseCase getPairedApplianceListUseCase,
      RecipeRepository recipeRepository, LocaleHelper localeHelper,
      TemperatureUnitHelper temperatureUnitHelper, CountryIsoRepository countryIsoRepository,
      SystemLocaleRepository systemLocaleRepository, SdkConfigResolver sdkConfigResolver) {
    // The arguments must follow the InitializeInstabug constructor's parameter order exactly, in
    // the same order the providers are listed in the fields.
    return new InitializeInstabug(scope, application, session, dispatcherProvider, config, sdkInitRepository, appClientRepository, applianceInfoRepository, logSessionSnapshotsUseCase, getApplianceSkuUseCase, getPairedApplianceListUseCase, recipeRepository, localeHelper, temperatureUnitHelper, countryIsoRepository, systemLocaleRepository, sdkConfigResolver);
  }
}
