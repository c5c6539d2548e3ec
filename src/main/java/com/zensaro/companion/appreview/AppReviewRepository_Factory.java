/*
 * Assembles an AppReviewRepository from five dependencies: a Context, a Clock, a
 * DispatcherProvider, an SDK repository provider and shared preferences. Each comes from its own
 * stored provider at the moment get() runs, and a new repository is constructed on every call.
 */
package com.zensaro.companion.appreview;

import android.content.Context;

import com.zensaro.util.DispatcherProvider;

import java.time.Clock;

import mt.a_2;

import xq.b_2;

public final class AppReviewRepository_Factory implements b_2 {
  private final a_2 contextProvider;

  private final a_2 clockProvider;

  private final a_2 dispatcherProvider;

  private final a_2 sdkRepositoryProvider;

  private final a_2 preferencesProvider;

  public AppReviewRepository_Factory(a_2 contextProvider, a_2 clockProvider,
      a_2 dispatcherProvider, a_2 sdkRepositoryProvider, a_2 preferencesProvider) {
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.sdkRepositoryProvider = sdkRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AppReviewRepository get() {
    // The provider fields are raw, so the compiler cannot check the wiring, and each value is cast
    // here. If, for example, the clock provider were passed in the context position, the mistake
    // would surface only at this point as a ClassCastException.
    return newInstance((Context) contextProvider.get(), (Clock) clockProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (SdkAppReviewRepositoryProvider) sdkRepositoryProvider.get(), (AppReviewSharedPreferences) preferencesProvider.get());
  }

  /**
   * Takes already resolved values and passes them straight to the constructor in the same order,
   * bypassing the providers entirely.
   */
  public static AppReviewRepository newInstance(Context context, Clock clock,
      DispatcherProvider dispatcherProvider, SdkAppReviewRepositoryProvider sdkRepositoryProvider,
      AppReviewSharedPreferences preferences) {
    return new AppReviewRepository(context, clock, dispatcherProvider, sdkRepositoryProvider, preferences);
  }
}
