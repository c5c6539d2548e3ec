/*
 * Builds AppReviewRepository for Dagger from five dependencies: an Android Context, a java.time
 * Clock, a DispatcherProvider, an SdkAppReviewRepositoryProvider and AppReviewSharedPreferences.
 * Each one is held as a provider and resolved only inside get(), which passes the five values to
 * newInstance() in constructor order. newInstance() is the only place that calls the repository
 * constructor, so adding or reordering a constructor parameter means changing the fields, the
 * private constructor, get() and newInstance() together.
 */
package com.syrerex.companion.appreview;

import android.content.Context;

import com.syrerex.util.AppReviewSharedPreferences;
import com.syrerex.util.DispatcherProvider;

import java.time.Clock;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppReviewRepository_Factory implements Factory<AppReviewRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  /**
   * Calling get() on this field returns an SdkAppReviewRepositoryProvider instance, which is
   * passed on to the repository unchanged.
   */
  private final Provider<SdkAppReviewRepositoryProvider> sdkAppReviewRepositoryProviderProvider;

  private final Provider<AppReviewSharedPreferences> appReviewSharedPreferencesProvider;

  private AppReviewRepository_Factory(Provider<Context> contextProvider,
      Provider<Clock> clockProvider, Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<SdkAppReviewRepositoryProvider> sdkAppReviewRepositoryProviderProvider,
      Provider<AppReviewSharedPreferences> appReviewSharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.sdkAppReviewRepositoryProviderProvider = sdkAppReviewRepositoryProviderProvider;
    this.appReviewSharedPreferencesProvider = appReviewSharedPreferencesProvider;
  }

  @Override
  public AppReviewRepository get() {
    return newInstance(contextProvider.get(), clockProvider.get(), dispatcherProviderProvider.get(), sdkAppReviewRepositoryProviderProvider.get(), appReviewSharedPreferencesProvider.get());
  }

  public static AppReviewRepository newInstance(Context context, Clock clock,
      DispatcherProvider dispatcherProvider,
      SdkAppReviewRepositoryProvider sdkAppReviewRepositoryProvider,
      AppReviewSharedPreferences appReviewSharedPreferences) {
    return new AppReviewRepository(context, clock, dispatcherProvider, sdkAppReviewRepositoryProvider, appReviewSharedPreferences);
  }
}
