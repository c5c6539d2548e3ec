/*
 * Dagger factory that builds an SdkAppReviewRepositoryImpl from the storage repository its
 * provider supplies.
 */
package com.zensaro.sdk.cloud.db;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SdkAppReviewRepositoryImpl_Factory implements Factory<SdkAppReviewRepositoryImpl> {
    private final Provider<SdkStorageRepository> repositoryProvider;

    public SdkAppReviewRepositoryImpl_Factory(Provider<SdkStorageRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SdkAppReviewRepositoryImpl get() {
        // Asks the provider on every call and builds a new repository each time; whether the
        // storage repository is shared depends on the provider.
        return newInstance(this.repositoryProvider.get());
    }

    public static SdkAppReviewRepositoryImpl_Factory create(Provider<SdkStorageRepository> repositoryProvider) {
        return new SdkAppReviewRepositoryImpl_Factory(repositoryProvider);
    }

    public static SdkAppReviewRepositoryImpl newInstance(SdkStorageRepository repository) {
        return new SdkAppReviewRepositoryImpl(repository);
    }
}
