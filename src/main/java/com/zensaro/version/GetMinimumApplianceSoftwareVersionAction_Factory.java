/*
 * Builds GetMinimumApplianceSoftwareVersionAction objects from a DispatcherProvider and an
 * ApplianceInfoRepository, both resolved from their stored providers each time get() runs.
 */
package com.zensaro.version;

import com.zensaro.util.ApplianceInfoRepository;
import com.zensaro.util.DispatcherProvider;

import provider.Provider;

import injection.Factory;

public final class GetMinimumApplianceSoftwareVersionAction_Factory implements Factory {
  private final Provider providerProvider;

  private final Provider repositoryProvider;

  public GetMinimumApplianceSoftwareVersionAction_Factory(Provider providerProvider,
      Provider repositoryProvider) {
    this.providerProvider = providerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetMinimumApplianceSoftwareVersionAction get() {
    // Resolution follows argument order, the dispatcher source first and then the repository; each
    // result is cast, so a provider of the wrong type fails with ClassCastException.
    return newInstance((DispatcherProvider) providerProvider.get(), (ApplianceInfoRepository) repositoryProvider.get());
  }

  public static GetMinimumApplianceSoftwareVersionAction newInstance(
      DispatcherProvider providerProvider, ApplianceInfoRepository repositoryProvider) {
    return new GetMinimumApplianceSoftwareVersionAction(providerProvider, repositoryProvider);
  }
}
