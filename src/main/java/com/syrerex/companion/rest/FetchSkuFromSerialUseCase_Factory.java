/*
 * Builds a FetchSkuFromSerialUseCase with a deferred ProductRegistrationService and two eagerly
 * resolved collaborators, SdkInitializationRepository and GetPairedApplianceListUseCase. get()
 * wraps the service provider in a Lazy, resolves the other two, and passes all three through
 * newInstance to the constructor.
 */
package com.syrerex.companion.rest;

import com.syrerex.pairing.GetPairedApplianceListUseCase;
import com.syrerex.util.SdkInitializationRepository;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FetchSkuFromSerialUseCase_Factory implements Factory<FetchSkuFromSerialUseCase> {
  /**
   * Holds the ProductRegistrationService provider. It is called only when the use case first calls
   * get() on the Lazy, so a failure while building the service appears there, not when the use
   * case is made.
   */
  private final Provider<ProductRegistrationService> lazyProvider;

  private final Provider<SdkInitializationRepository> sdkInitializationRepositoryProvider;

  private final Provider<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider;

  private FetchSkuFromSerialUseCase_Factory(
      Provider<ProductRegistrationService> lazyProvider,
      Provider<SdkInitializationRepository> sdkInitializationRepositoryProvider,
      Provider<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider) {
    this.lazyProvider = lazyProvider;
    this.sdkInitializationRepositoryProvider = sdkInitializationRepositoryProvider;
    this.pairedApplianceListUseCaseProvider = pairedApplianceListUseCaseProvider;
  }

  @Override
  public FetchSkuFromSerialUseCase get() {
    return newInstance(DoubleCheck.lazy(lazyProvider), sdkInitializationRepositoryProvider.get(), pairedApplianceListUseCaseProvider.get());
  }

  public static FetchSkuFromSerialUseCase newInstance(
      Lazy<ProductRegistrationService> lazy,
      SdkInitializationRepository sdkInitializationRepository,
      GetPairedApplianceListUseCase pairedApplianceListUseCase) {
    return new FetchSkuFromSerialUseCase(lazy, sdkInitializationRepository, pairedApplianceListUseCase);
  }
}
