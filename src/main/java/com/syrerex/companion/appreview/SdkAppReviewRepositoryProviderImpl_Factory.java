/*
 * Builds SdkAppReviewRepositoryProviderImpl for Dagger by taking an SdkInitializationRepository
 * from its stored provider on every get() call and passing it to newInstance(), which calls the
 * constructor.
 */
package com.syrerex.companion.appreview;

import com.syrerex.util.SdkInitializationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SdkAppReviewRepositoryProviderImpl_Factory implements Factory<SdkAppReviewRepositoryProviderImpl> {
  private final Provider<SdkInitializationRepository> sdkInitializationRepositoryProvider;

  private SdkAppReviewRepositoryProviderImpl_Factory(
      Provider<SdkInitializationRepository> sdkInitializationRepositoryProvider) {
    this.sdkInitializationRepositoryProvider = sdkInitializationRepositoryProvider;
  }

  @Override
  public SdkAppReviewRepositoryProviderImpl get() {
    return newInstance(sdkInitializationRepositoryProvider.get());
  }

  /**
   * Used when the SdkInitializationRepository is already in hand; it skips the provider and builds
   * a new object every time.
   */
  public static SdkAppReviewRepositoryProviderImpl newInstance(
      SdkInitializationRepository sdkInitializationRepository) {
    return new SdkAppReviewRepositoryProviderImpl(sdkInitializationRepository);
  }
}
