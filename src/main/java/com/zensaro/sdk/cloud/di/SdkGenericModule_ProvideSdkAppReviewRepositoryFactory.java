/*
 * Supplies SdkAppReviewRepository by passing a SdkAppReviewRepositoryImpl, resolved from
 * implProvider on every get(), to SdkGenericModule.provideSdkAppReviewRepository. Injection sites
 * asking for SdkAppReviewRepository therefore receive whatever that module method returns for the
 * given implementation.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.sdk.cloud.db.SdkAppReviewRepository;
import com.zensaro.sdk.cloud.db.SdkAppReviewRepositoryImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkGenericModule_ProvideSdkAppReviewRepositoryFactory implements Factory<SdkAppReviewRepository> {
  private final SdkGenericModule module;

  /**
   * Held as a Provider, so the implementation is built or looked up only when get() runs.
   */
  private final Provider<SdkAppReviewRepositoryImpl> implProvider;

  public SdkGenericModule_ProvideSdkAppReviewRepositoryFactory(SdkGenericModule module,
      Provider<SdkAppReviewRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public SdkAppReviewRepository get() {
    return sdkAppReviewRepository(module, implProvider.get());
  }

  public static SdkGenericModule_ProvideSdkAppReviewRepositoryFactory create(SdkGenericModule module,
      Provider<SdkAppReviewRepositoryImpl> implProvider) {
    return new SdkGenericModule_ProvideSdkAppReviewRepositoryFactory(module, implProvider);
  }

  public static SdkAppReviewRepository sdkAppReviewRepository(SdkGenericModule instance,
      SdkAppReviewRepositoryImpl impl) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSdkAppReviewRepository(impl));
  }
}
