/*
 * Supplies the SdkAppReviewRepository interface by handing a SdkAppReviewRepositoryImpl to
 * SdkGenericModule.provideAppReviewRepository. create stores the module and the impl provider.
 * get() pulls an impl from that provider and passes both to the static proxy, which rejects a null
 * result with NullPointerException.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.sdk.cloud.db.SdkAppReviewRepository;
import com.syrerex.sdk.cloud.db.SdkAppReviewRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkGenericModule_ProvideSdkAppReviewRepositoryFactory implements Factory<SdkAppReviewRepository> {
  private final SdkGenericModule module;

  private final Provider<SdkAppReviewRepositoryImpl> implProvider;

  private SdkGenericModule_ProvideSdkAppReviewRepositoryFactory(SdkGenericModule module,
      Provider<SdkAppReviewRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public SdkAppReviewRepository get() {
    // The impl provider is asked again on every get(), so whether the same impl comes back depends
    // on how that provider is bound, not on this class.
    return proxyProvideSdkAppReviewRepository(module, implProvider.get());
  }

  public static SdkGenericModule_ProvideSdkAppReviewRepositoryFactory create(SdkGenericModule module,
      Provider<SdkAppReviewRepositoryImpl> implProvider) {
    return new SdkGenericModule_ProvideSdkAppReviewRepositoryFactory(module, implProvider);
  }

  public static SdkAppReviewRepository proxyProvideSdkAppReviewRepository(
      SdkGenericModule instance, SdkAppReviewRepositoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppReviewRepository(impl));
  }
}
