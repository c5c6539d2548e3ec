/*
 * Builds SdkAppReviewRepositoryImpl objects on top of an SdkStorageRepository. create() stores the
 * provider, and each get() reads it and passes the storage repository to newInstance(), which
 * calls the constructor.
 */
package com.syrerex.sdk.cloud.db;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SdkAppReviewRepositoryImpl_Factory implements Factory<SdkAppReviewRepositoryImpl> {
  private final Provider<SdkStorageRepository> repositoryProvider;

  private SdkAppReviewRepositoryImpl_Factory(Provider<SdkStorageRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SdkAppReviewRepositoryImpl get() {
    // The provider is asked again on every call, so whether two review repositories share one
    // storage repository depends on how that provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static SdkAppReviewRepositoryImpl_Factory create(
      Provider<SdkStorageRepository> repositoryProvider) {
    return new SdkAppReviewRepositoryImpl_Factory(repositoryProvider);
  }

  public static SdkAppReviewRepositoryImpl newInstance(SdkStorageRepository repository) {
    return new SdkAppReviewRepositoryImpl(repository);
  }
}
