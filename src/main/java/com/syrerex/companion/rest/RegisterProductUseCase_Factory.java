/*
 * Builds a RegisterProductUseCase from eight arguments: a deferred ProductRegistrationService and
 * seven eager collaborators. get() wraps the service provider in a Lazy, resolves the rest in
 * constructor order, and passes them through newInstance to the constructor. Because the service
 * is deferred, building this use case never calls the service provider. The same holds for
 * IsProductRegistrationVisibleUseCase or ProductRegistrationInitializer when they receive the use
 * case from this factory. The service provider runs on the use case's first get() on the Lazy.
 */
package com.syrerex.companion.rest;

import com.syrerex.analytics.AnalyticsApplianceRepository;
import com.syrerex.companion.analytics.ProductRegisteredAnalyticsUseCase;
import com.syrerex.companion.appliance.cook.GetDisplayablePairedAppliancesUseCase;
import com.syrerex.locale.LocaleForRegistrationRepository;
import com.syrerex.util.ApplianceMetadataRepositoryImpl;
import com.syrerex.util.SdkInitializationRepository;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegisterProductUseCase_Factory implements Factory<RegisterProductUseCase> {
  /**
   * A plain provider of ProductRegistrationService that becomes Lazy only in get(). Unless it is
   * already a Lazy, each new use case gets its own cached service.
   */
  private final Provider<ProductRegistrationService> lazyProvider;

  private final Provider<SdkInitializationRepository> sdkInitializationRepositoryProvider;

  private final Provider<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider;

  private final Provider<ApplianceMetadataRepositoryImpl> applianceMetadataRepositoryImplProvider;

  /**
   * A second provider for the same ApplianceMetadataRepositoryImpl type. Each is called once per
   * get(), so whether the two arguments are one object or two depends on the providers supplied.
   */
  private final Provider<ApplianceMetadataRepositoryImpl> secondApplianceMetadataRepositoryImplProvider;

  private final Provider<AnalyticsApplianceRepository> analyticsApplianceRepositoryProvider;

  private final Provider<ProductRegisteredAnalyticsUseCase> productRegisteredAnalyticsUseCaseProvider;

  private final Provider<LocaleForRegistrationRepository> localeForRegistrationRepositoryProvider;

  private RegisterProductUseCase_Factory(Provider<ProductRegistrationService> lazyProvider,
      Provider<SdkInitializationRepository> sdkInitializationRepositoryProvider,
      Provider<GetDisplayablePairedAppliancesUseCase> displayablePairedAppliancesUseCaseProvider,
      Provider<ApplianceMetadataRepositoryImpl> applianceMetadataRepositoryImplProvider,
      Provider<ApplianceMetadataRepositoryImpl> secondApplianceMetadataRepositoryImplProvider,
      Provider<AnalyticsApplianceRepository> analyticsApplianceRepositoryProvider,
      Provider<ProductRegisteredAnalyticsUseCase> productRegisteredAnalyticsUseCaseProvider,
      Provider<LocaleForRegistrationRepository> localeForRegistrationRepositoryProvider) {
    this.lazyProvider = lazyProvider;
    this.sdkInitializationRepositoryProvider = sdkInitializationRepositoryProvider;
    this.displayablePairedAppliancesUseCaseProvider = displayablePairedAppliancesUseCaseProvider;
    this.applianceMetadataRepositoryImplProvider = applianceMetadataRepositoryImplProvider;
    this.secondApplianceMetadataRepositoryImplProvider = secondApplianceMetadataRepositoryImplProvider;
    this.analyticsApplianceRepositoryProvider = analyticsApplianceRepositoryProvider;
    this.productRegisteredAnalyticsUseCaseProvider = productRegisteredAnalyticsUseCaseProvider;
    this.localeForRegistrationRepositoryProvider = localeForRegistrationRepositoryProvider;
  }

  @Override
  public RegisterProductUseCase get() {
    // Left-to-right evaluation means a throwing provider stops the later ones and no use case is
    // built.
    return newInstance(DoubleCheck.lazy(lazyProvider), sdkInitializationRepositoryProvider.get(), displayablePairedAppliancesUseCaseProvider.get(), applianceMetadataRepositoryImplProvider.get(), secondApplianceMetadataRepositoryImplProvider.get(), analyticsApplianceRepositoryProvider.get(), productRegisteredAnalyticsUseCaseProvider.get(), localeForRegistrationRepositoryProvider.get());
  }

  public static RegisterProductUseCase newInstance(Lazy<ProductRegistrationService> lazy,
      SdkInitializationRepository sdkInitializationRepository,
      GetDisplayablePairedAppliancesUseCase displayablePairedAppliancesUseCase,
      ApplianceMetadataRepositoryImpl applianceMetadataRepositoryImpl,
      ApplianceMetadataRepositoryImpl secondApplianceMetadataRepositoryImpl,
      AnalyticsApplianceRepository analyticsApplianceRepository,
      ProductRegisteredAnalyticsUseCase productRegisteredAnalyticsUseCase,
      LocaleForRegistrationRepository localeForRegistrationRepository) {
    // The fourth and fifth arguments share a type, so swapping them here or in newInstance still
    // compiles. Keep their order aligned with the constructor.
    return new RegisterProductUseCase(lazy, sdkInitializationRepository, displayablePairedAppliancesUseCase, applianceMetadataRepositoryImpl, secondApplianceMetadataRepositoryImpl, analyticsApplianceRepository, productRegisteredAnalyticsUseCase, localeForRegistrationRepository);
  }
}
