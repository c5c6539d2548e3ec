/*
 * Supplies TrackApplianceLastSeen to Dagger. It holds providers for a DispatcherProvider, an
 * ApplianceMetadataRepository and a GetApplianceOverallConnectivityUseCase. Each get() resolves
 * the three in that order and passes them through newInstance to the constructor.
 */
package com.syrerex.companion.appliance;

import com.syrerex.appliance.GetApplianceOverallConnectivityUseCase;
import com.syrerex.util.ApplianceMetadataRepository;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrackApplianceLastSeen_Factory implements Factory<TrackApplianceLastSeen> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<ApplianceMetadataRepository> applianceMetadataRepositoryProvider;

  private final Provider<GetApplianceOverallConnectivityUseCase> getApplianceOverallConnectivityUseCaseProvider;

  private TrackApplianceLastSeen_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<ApplianceMetadataRepository> applianceMetadataRepositoryProvider,
      Provider<GetApplianceOverallConnectivityUseCase> getApplianceOverallConnectivityUseCaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.applianceMetadataRepositoryProvider = applianceMetadataRepositoryProvider;
    this.getApplianceOverallConnectivityUseCaseProvider = getApplianceOverallConnectivityUseCaseProvider;
  }

  @Override
  public TrackApplianceLastSeen get() {
    // The use case is newly constructed on every call. Whether the three dependencies are new or
    // shared depends on how they are bound elsewhere in the graph, not on this factory.
    return newInstance(dispatcherProvider.get(), applianceMetadataRepositoryProvider.get(), getApplianceOverallConnectivityUseCaseProvider.get());
  }

  /**
   * Parameter order mirrors the TrackApplianceLastSeen constructor. Reordering here without
   * changing the constructor would not compile, because all three types differ.
   */
  public static TrackApplianceLastSeen newInstance(DispatcherProvider dispatcherProvider,
      ApplianceMetadataRepository applianceMetadataRepository,
      GetApplianceOverallConnectivityUseCase getApplianceOverallConnectivityUseCase) {
    return new TrackApplianceLastSeen(dispatcherProvider, applianceMetadataRepository, getApplianceOverallConnectivityUseCase);
  }
}
