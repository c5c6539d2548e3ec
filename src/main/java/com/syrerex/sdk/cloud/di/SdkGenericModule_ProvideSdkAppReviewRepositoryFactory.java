package com.syrerex.sdk.cloud.di;

import com.syrerex.sdk.cloud.db.SdkAppReviewRepository;
import com.syrerex.sdk.cloud.db.SdkAppReviewRepositoryImpl;

import rz.c_2;
import rz.f_2;
import rz.g_2;

/**
 * Exposes SdkAppReviewRepositoryImpl as SdkAppReviewRepository by passing it through
 * SdkGenericModule.provideAppReviewRepository.
 */
public final class SdkGenericModule_ProvideSdkAppReviewRepositoryFactory implements c_2<SdkAppReviewRepository> {
  private final SdkGenericModule module;

  private final g_2<SdkAppReviewRepositoryImpl> implProvider;

  private SdkGenericModule_ProvideSdkAppReviewRepositoryFactory(SdkGenericModule module,
      g_2<SdkAppReviewRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public SdkAppReviewRepository get() {
    // The impl provider is resolved on every get(). Whether callers share one implementation
    // depends on that provider, not on this factory.
    return proxyProvideSdkAppReviewRepository(module, implProvider.get());
  }

  public static SdkGenericModule_ProvideSdkAppReviewRepositoryFactory create(SdkGenericModule module,
      g_2<SdkAppReviewRepositoryImpl> implProvider) {
    return new SdkGenericModule_ProvideSdkAppReviewRepositoryFactory(module, implProvider);
  }

  public static SdkAppReviewRepository proxyProvideSdkAppReviewRepository(
      SdkGenericModule instance, SdkAppReviewRepositoryImpl impl) {
    return f_2.d(instance.provideAppReviewRepository(impl));
  }
}
