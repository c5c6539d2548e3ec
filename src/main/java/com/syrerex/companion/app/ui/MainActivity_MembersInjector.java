/*
 * Sets five MainActivity fields by direct assignment, one static method per field, so each field
 * must be visible to this package. The constructor only stores one provider per dependency, in the
 * same order as the inject methods.
 */
package com.syrerex.companion.app.ui;

import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.companion.analytics.AnalyticsPayloadWorker;
import com.syrerex.companion.appreview.AppReviewRepository;
import com.syrerex.util.AppVisibilityRepository;

import dagger.internal.Provider;

public final class MainActivity_MembersInjector {
  private final Provider<AnalyticsPayloadWorker> analyticsPayloadWorkerProvider;

  /**
   * Its String is the value injectAppReviewAppName stores; the type alone does not say which
   * string, so its binding decides.
   */
  private final Provider<String> stringProvider;

  private final Provider<AppReviewRepository> appReviewRepositoryProvider;

  private final Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider;

  private final Provider<AppVisibilityRepository> appVisibilityRepositoryProvider;

  private MainActivity_MembersInjector(
      Provider<AnalyticsPayloadWorker> analyticsPayloadWorkerProvider,
      Provider<String> stringProvider,
      Provider<AppReviewRepository> appReviewRepositoryProvider,
      Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider,
      Provider<AppVisibilityRepository> appVisibilityRepositoryProvider) {
    this.analyticsPayloadWorkerProvider = analyticsPayloadWorkerProvider;
    this.stringProvider = stringProvider;
    this.appReviewRepositoryProvider = appReviewRepositoryProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
    this.appVisibilityRepositoryProvider = appVisibilityRepositoryProvider;
  }

  /**
   * Overwrites any earlier worker on the instance; nothing here checks for null.
   */
  public static void injectAnalyticsPayloadWorker(MainActivity instance,
      AnalyticsPayloadWorker analyticsPayloadWorker) {
    instance.analyticsPayloadWorker = analyticsPayloadWorker;
  }

  /**
   * Writes the appReviewAppName field; a null or empty string is stored as given.
   */
  public static void injectAppReviewAppName(MainActivity instance, String stringValue) {
    instance.appReviewAppName = stringValue;
  }

  /**
   * Assigns the repository as given, replacing any earlier value.
   */
  public static void injectAppReviewRepository(MainActivity instance,
      AppReviewRepository appReviewRepository) {
    instance.appReviewRepository = appReviewRepository;
  }

  /**
   * Same pattern: a direct assignment, with no copying or validation.
   */
  public static void injectSendAnalyticsUseCase(MainActivity instance,
      SendAnalyticsUseCase sendAnalyticsUseCase) {
    instance.sendAnalyticsUseCase = sendAnalyticsUseCase;
  }

  /**
   * Writes to the field visibilityRepository, whose name differs from this method's.
   */
  public static void injectAppVisibilityRepository(MainActivity instance,
      AppVisibilityRepository visibilityRepository) {
    instance.visibilityRepository = visibilityRepository;
  }
}
