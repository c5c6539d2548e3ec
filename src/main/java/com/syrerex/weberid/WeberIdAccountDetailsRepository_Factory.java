/*
 * Builds WeberIdAccountDetailsRepository objects. get() resolves the dispatcher, resource-state
 * and WeberIdRepository providers and passes their values positionally to newInstance, which calls
 * the constructor.
 */
package com.syrerex.weberid;

import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WeberIdAccountDetailsRepository_Factory implements Factory {
  private final Provider dispatcherProvider;

  private final Provider resourceStateProvider;

  /**
   * WeberIdRepository lives in this same package, so it needs no import.
   */
  private final Provider weberIdRepository;

  private WeberIdAccountDetailsRepository_Factory(Provider dispatcherProvider,
      Provider resourceStateProvider, Provider weberIdRepository) {
    this.dispatcherProvider = dispatcherProvider;
    this.resourceStateProvider = resourceStateProvider;
    this.weberIdRepository = weberIdRepository;
  }

  public static WeberIdAccountDetailsRepository newInstance(DispatcherProvider dispatcherProvider,
      ResourceStateProvider resourceStateProvider, WeberIdRepository weberIdRepository) {
    return new WeberIdAccountDetailsRepository(dispatcherProvider, resourceStateProvider, weberIdRepository);
  }

  @Override
  public WeberIdAccountDetailsRepository get() {
    // Casts each provider result to its declared type. The order here must match newInstance's
    // parameters, or the casts fail at runtime.
    return newInstance((DispatcherProvider)dispatcherProvider.get(), (ResourceStateProvider)resourceStateProvider.get(), (WeberIdRepository)weberIdRepository.get());
  }
}
