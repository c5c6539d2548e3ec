package com.syrerex.companion.notifications.fcm;

import com.syrerex.util.SdkInitializationRepository;

import gz.a_2;

import rz.b_2;
import rz.c_2;
import rz.g_2;

public final class FcmTokenRepository_Factory implements c_2 {
  private final g_2 repositoryProvider;

  private final g_2 serviceProvider;

  private FcmTokenRepository_Factory(g_2 repositoryProvider, g_2 serviceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FcmTokenRepository get() {
    // Only the repository is resolved through get(). The service provider is instead passed to
    // b_2.b, and newInstance takes the a_2 value that call returns.
    return newInstance((SdkInitializationRepository) repositoryProvider.get(), b_2.b(serviceProvider));
  }

  public static FcmTokenRepository newInstance(SdkInitializationRepository repository,
      a_2 service) {
    return new FcmTokenRepository(repository, service);
  }
}
