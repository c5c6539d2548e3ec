/*
 * Creates SdkAppReviewRepositoryProviderImpl around an SdkInitializationRepository that is pulled
 * from the stored provider on each get() call.
 */
package com.zensaro.companion.appreview;

import com.zensaro.util.SdkInitializationRepository;

import mt.a_2;

import xq.b_2;

public final class SdkAppReviewRepositoryProviderImpl_Factory implements b_2 {
  private final a_2 repositoryProvider;

  public SdkAppReviewRepositoryProviderImpl_Factory(a_2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SdkAppReviewRepositoryProviderImpl get() {
    // The raw provider result is cast, so a provider that supplies another type fails here with a
    // ClassCastException.
    return newInstance((SdkInitializationRepository) repositoryProvider.get());
  }

  public static SdkAppReviewRepositoryProviderImpl newInstance(SdkInitializationRepository repository) {
    return new SdkAppReviewRepositoryProviderImpl(repository);
  }
}
