/*
 * Builds InitializeInstabug from fifteen providers. Between them they cover the application,
 * session, dispatchers, config, SDK state, appliance and recipe data, locale and temperature-unit
 * helpers. Construction only stores the providers. Each get() call resolves all fifteen in
 * parameter order, casts each one, and hands them to newInstance, which calls the
 * InitializeInstabug constructor in the same order.
 * MainModule_Companion_ApplicationInitializersFactory resolves this class through its
 * instabugProvider and passes the instance to provideInitializers.
 */
package com.zensaro.companion.app.bugreport;

import android.app.Application;

import binding.Factory;

import com.zensaro.appliance.GetApplianceSkuUseCase;
import com.zensaro.bugreport.InstabugConfig;
import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.config.SdkConfigResolver;
import com.zensaro.locale.CountryIsoRepository;
import com.zensaro.locale.SystemLocaleRepository;
import com.zensaro.model.TemperatureUnitHelper;
import com.zensaro.pairing.GetPairedApplianceListUseCase;
import com.zensaro.recipe.repository.RecipeRepository;
import com.zensaro.util.AppClientRepository;
import com.zensaro.util.AppSession;
import com.zensaro.util.ApplianceInfoRepository;
import com.zensaro.util.DispatcherProvider;
import com.zensaro.util.SdkInitializationRepository;

import inject.DependencyProvider;

public final class InitializeInstabug_Factory implements Factory {
  /**
   * Yields the Application the initializer is constructed with. get() casts the result to
   * Application.
   */
  private final DependencyProvider applicationProvider;

  private final DependencyProvider appSessionProvider;

  private final DependencyProvider dispatcherProviderProvider;

  /**
   * Yields the InstabugConfig the initializer receives. Its concrete value is whatever this
   * provider is bound to.
   */
  private final DependencyProvider instabugConfigProvider;

  private final DependencyProvider sdkInitializationRepositoryProvider;

  private final DependencyProvider appClientRepositoryProvider;

  private final DependencyProvider applianceInfoRepositoryProvider;

  private final DependencyProvider getApplianceSkuUseCaseProvider;

  private final DependencyProvider getPairedApplianceListUseCaseProvider;

  private final DependencyProvider recipeRepositoryProvider;

  private final DependencyProvider localeHelperProvider;

  private final DependencyProvider temperatureUnitHelperProvider;

  private final DependencyProvider countryIsoRepositoryProvider;

  private final DependencyProvider systemLocaleRepositoryProvider;

  private final DependencyProvider sdkConfigResolverProvider;

  /**
   * Every parameter is a DependencyProvider, so swapping two arguments here compiles silently. The
   * mismatch only shows in get() as a ClassCastException. Keep this order in line with the field
   * assignments and with the casts in get().
   */
  public InitializeInstabug_Factory(DependencyProvider applicationProvider,
      DependencyProvider appSessionProvider, DependencyProvider dispatcherProviderProvider,
      DependencyProvider instabugConfigProvider,
      DependencyProvider sdkInitializationRepositoryProvider,
      DependencyProvider appClientRepositoryProvider,
      DependencyProvider applianceInfoRepositoryProvider,
      DependencyProvider getApplianceSkuUseCaseProvider,
      DependencyProvider getPairedApplianceListUseCaseProvider,
      DependencyProvider recipeRepositoryProvider, DependencyProvider localeHelperProvider,
      DependencyProvider temperatureUnitHelperProvider,
      DependencyProvider countryIsoRepositoryProvider,
      DependencyProvider systemLocaleRepositoryProvider,
      DependencyProvider sdkConfigResolverProvider) {
    this.applicationProvider = applicationProvider;
    this.appSessionProvider = appSessionProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.instabugConfigProvider = instabugConfigProvider;
    this.sdkInitializationRepositoryProvider = sdkInitializationRepositoryProvider;
    this.appClientRepositoryProvider = appClientRepositoryProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.getApplianceSkuUseCaseProvider = getApplianceSkuUseCaseProvider;
    this.getPairedApplianceListUseCaseProvider = getPairedApplianceListUseCaseProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.countryIsoRepositoryProvider = countryIsoRepositoryProvider;
    this.systemLocaleRepositoryProvider = systemLocaleRepositoryProvider;
    this.sdkConfigResolverProvider = sdkConfigResolverProvider;
  }

  /**
   * Lets a caller holding concrete dependencies build the initializer without providers. The
   * parameter types all differ, so passing them in the wrong order is a compile error rather than
   * a runtime one.
   */
  public static InitializeInstabug newInstance(Application application,
      AppSession appSession, DispatcherProvider dispatcherProvider,
      InstabugConfig instabugConfig,
      SdkInitializationRepository sdkInitializationRepository,
      AppClientRepository appClientRepository,
      ApplianceInfoRepository applianceInfoRepository,
      GetApplianceSkuUseCase getApplianceSkuUseCase,
      GetPairedApplianceListUseCase getPairedApplianceListUseCase,
      RecipeRepository recipeRepository, LocaleHelper localeHelper,
      TemperatureUnitHelper temperatureUnitHelper,
      CountryIsoRepository countryIsoRepository,
      SystemLocaleRepository systemLocaleRepository,
      SdkConfigResolver sdkConfigResolver) {
    return new InitializeInstabug(application, appSession, dispatcherProvider, instabugConfig, sdkInitializationRepository, appClientRepository, applianceInfoRepository, getApplianceSkuUseCase, getPairedApplianceListUseCase, recipeRepository, localeHelper, temperatureUnitHelper, countryIsoRepository, systemLocaleRepository, sdkConfigResolver);
  }

  @Override
  public InitializeInstabug get() {
    // Performs fifteen provider lookups on every call and builds a fresh InitializeInstabug each
    // time. If any lookup throws, the later providers are not asked and no instance is built.
    return newInstance((Application) applicationProvider.get(), (AppSession) appSessionProvider.get(), (DispatcherProvider) dispatcherProviderProvider.get(), (InstabugConfig) instabugConfigProvider.get(), (SdkInitializationRepository) sdkInitializationRepositoryProvider.get(), (AppClientRepository) appClientRepositoryProvider.get(), (ApplianceInfoRepository) applianceInfoRepositoryProvider.get(), (GetApplianceSkuUseCase) getApplianceSkuUseCaseProvider.get(), (GetPairedApplianceListUseCase) getPairedApplianceListUseCaseProvider.get(), (RecipeRepository) recipeRepositoryProvider.get(), (LocaleHelper) localeHelperProvider.get(), (TemperatureUnitHelper) temperatureUnitHelperProvider.get(), (CountryIsoRepository) countryIsoRepositoryProvider.get(), (SystemLocaleRepository) systemLocaleRepositoryProvider.get(), (SdkConfigResolver) sdkConfigResolverProvider.get());
  }
}
