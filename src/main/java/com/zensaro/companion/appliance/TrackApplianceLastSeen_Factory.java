/*
 * Builds TrackApplianceLastSeen from a DispatcherProvider and an ApplianceMetadataRepository. The
 * constructor stores both providers. get() resolves the dispatcher first and then the repository,
 * and passes both to the static newInstance, which creates a new tracker on every call.
 */
package com.zensaro.companion.appliance;

import com.zensaro.util.ApplianceMetadataRepository;
import com.zensaro.util.DispatcherProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackApplianceLastSeen_Factory implements Factory<TrackApplianceLastSeen> {
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<ApplianceMetadataRepository> applianceMetadataRepositoryProvider;

  /**
   * The parameter order here, dispatcher then repository, is the order get() resolves them and the
   * order the tracker constructor receives them.
   */
  public TrackApplianceLastSeen_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<ApplianceMetadataRepository> applianceMetadataRepositoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.applianceMetadataRepositoryProvider = applianceMetadataRepositoryProvider;
  }

  @Override
  public TrackApplianceLastSeen get() {
    return newInstance(dispatcherProvider.get(), applianceMetadataRepositoryProvider.get());
  }

  public static TrackApplianceLastSeen newInstance(DispatcherProvider dispatcherProvider,
      ApplianceMetadataRepository applianceMetadataRepository) {
    return new TrackApplianceLastSeen(dispatcherProvider, applianceMetadataRepository);
  }
}
