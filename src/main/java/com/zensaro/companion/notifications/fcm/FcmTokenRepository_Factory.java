/*
 * Builds an FcmTokenRepository from two dependencies. The SdkInitializationRepository is resolved
 * eagerly in get(). The second dependency has an untyped provider and is passed on wrapped in a
 * LazyValue instead of being resolved here.
 */
package com.zensaro.companion.notifications.fcm;

import com.zensaro.util.SdkInitializationRepository;

import deferred.LazyValue;

import inject.Provider;

import di.Factory;
import di.LazyProviders;

public final class FcmTokenRepository_Factory implements Factory<FcmTokenRepository> {
  private final Provider<SdkInitializationRepository> sdkInitializationRepositoryProvider;

  /**
   * Typed as Provider<?>, so the compiler does not check what it yields; newInstance likewise
   * takes a raw LazyValue.
   */
  private final Provider<?> fcmProvider;

  public FcmTokenRepository_Factory(Provider<SdkInitializationRepository> sdkInitializationRepositoryProvider,
      Provider<?> fcmProvider) {
    this.sdkInitializationRepositoryProvider = sdkInitializationRepositoryProvider;
    this.fcmProvider = fcmProvider;
  }

  @Override
  public FcmTokenRepository get() {
    // The second dependency is handed over lazily, wrapped around its provider
    return newInstance(sdkInitializationRepositoryProvider.get(), LazyProviders.lazy(fcmProvider));
  }

  public static FcmTokenRepository newInstance(SdkInitializationRepository sdkInitializationRepository,
      LazyValue fcm) {
    return new FcmTokenRepository(sdkInitializationRepository, fcm);
  }
}
