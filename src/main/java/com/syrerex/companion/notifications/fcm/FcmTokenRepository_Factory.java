package com.syrerex.companion.notifications.fcm;

import com.syrerex.util.SdkInitializationRepository;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FcmTokenRepository_Factory implements Factory {
  private final Provider repositoryProvider;

  private final Provider serviceProvider;

  private FcmTokenRepository_Factory(Provider repositoryProvider, Provider serviceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FcmTokenRepository get() {
    // Only the repository is resolved through get(). The service provider is instead passed to
    // DoubleCheck.lazy, and newInstance takes the Lazy value that call returns.
    return newInstance((SdkInitializationRepository) repositoryProvider.get(), DoubleCheck.lazy(serviceProvider));
  }

  public static FcmTokenRepository newInstance(SdkInitializationRepository repository,
      Lazy service) {
    return new FcmTokenRepository(repository, service);
  }
}
