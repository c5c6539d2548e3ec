/*
 * Builds a ProductRegistrationInitializer from six collaborators: a DispatcherProvider,
 * SdkInitializationRepository, GetPairedApplianceListUseCase,
 * GetApplianceOverallConnectivityUseCase, ResourceStateProvider and RegisterProductUseCase. get()
 * resolves every provider once, in that order and with no Lazy wrapping, and passes the values
 * through newInstance to the constructor. Other factories in the rest package also request
 * SdkInitializationRepository, GetPairedApplianceListUseCase and RegisterProductUseCase. Whether
 * they share objects depends on the bindings of those types.
 */
package com.syrerex.companion.rest;

import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase;
import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.pairing.GetPairedApplianceListUseCase;
import com.syrerex.util.DispatcherProvider;
import com.syrerex.util.SdkInitializationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Holds six final provider fields and caches nothing, so every get() returns a new initializer.
 */
public final class ProductRegistrationInitializer_Factory implements Factory<ProductRegistrationInitializer> {
  /**
   * A provider of DispatcherProvider whose name matches the resolved type. get() must call it
   * before passing the value on.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<SdkInitializationRepository> sdkInitializationRepositoryProvider;

  private final Provider<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider;

  private final Provider<GetApplianceOverallConnectivityUseCase> overallConnectivityUseCaseProvider;

  private final Provider<ResourceStateProvider> resourceStateProviderProvider;

  private final Provider<RegisterProductUseCase> registerProductUseCaseProvider;

  private ProductRegistrationInitializer_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<SdkInitializationRepository> sdkInitializationRepositoryProvider,
      Provider<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider,
      Provider<GetApplianceOverallConnectivityUseCase> overallConnectivityUseCaseProvider,
      Provider<ResourceStateProvider> resourceStateProviderProvider,
      Provider<RegisterProductUseCase> registerProductUseCaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.sdkInitializationRepositoryProvider = sdkInitializationRepositoryProvider;
    this.pairedApplianceListUseCaseProvider = pairedApplianceListUseCaseProvider;
    this.overallConnectivityUseCaseProvider = overallConnectivityUseCaseProvider;
    this.resourceStateProviderProvider = resourceStateProviderProvider;
    this.registerProductUseCaseProvider = registerProductUseCaseProvider;
  }

  @Override
  public ProductRegistrationInitializer get() {
    // Arguments are evaluated left to right, so a provider that throws stops the later ones and no
    // initializer is made. Resolving RegisterProductUseCase here builds it before the initializer
    // exists.
    return newInstance(dispatcherProvider.get(), sdkInitializationRepositoryProvider.get(), pairedApplianceListUseCaseProvider.get(), overallConnectivityUseCaseProvider.get(), resourceStateProviderProvider.get(), registerProductUseCaseProvider.get());
  }

  public static ProductRegistrationInitializer newInstance(DispatcherProvider dispatcherProvider,
      SdkInitializationRepository sdkInitializationRepository,
      GetPairedApplianceListUseCase pairedApplianceListUseCase,
      GetApplianceOverallConnectivityUseCase overallConnectivityUseCase,
      ResourceStateProvider resourceStateProvider,
      RegisterProductUseCase registerProductUseCase) {
    return new ProductRegistrationInitializer(dispatcherProvider, sdkInitializationRepository, pairedApplianceListUseCase, overallConnectivityUseCase, resourceStateProvider, registerProductUseCase);
  }
}
