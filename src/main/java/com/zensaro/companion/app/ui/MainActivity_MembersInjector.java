/*
 * Writes five dependencies into a MainActivity by direct field assignment, so the target fields
 * must be visible from this package. Two setters write fields whose names differ from their own:
 * injectString sets appReviewAppName, and injectAppVisibilityRepository sets visibilityRepository.
 * The constructor keeps one a_2 per dependency, in setter order.
 */
package com.zensaro.companion.app.ui;

import com.zensaro.analytics.SendAnalyticsUseCase;
import com.zensaro.companion.analytics.AnalyticsPayloadWorker;
import com.zensaro.companion.appreview.AppReviewRepository;
import com.zensaro.util.AppVisibilityRepository;

import mt.a_2;

public final class MainActivity_MembersInjector {
  private final a_2 analyticsPayloadWorkerProvider;

  /**
   * Pairs with injectString, whose String ends up in MainActivity.appReviewAppName.
   */
  private final a_2 stringProvider;

  private final a_2 appReviewRepositoryProvider;

  private final a_2 sendAnalyticsUseCaseProvider;

  private final a_2 appVisibilityRepositoryProvider;

  public MainActivity_MembersInjector(
      a_2 analyticsPayloadWorkerProvider,
      a_2 stringProvider,
      a_2 appReviewRepositoryProvider,
      a_2 sendAnalyticsUseCaseProvider,
      a_2 appVisibilityRepositoryProvider) {
    this.analyticsPayloadWorkerProvider = analyticsPayloadWorkerProvider;
    this.stringProvider = stringProvider;
    this.appReviewRepositoryProvider = appReviewRepositoryProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
    this.appVisibilityRepositoryProvider = appVisibilityRepositoryProvider;
  }

  /**
   * Each setter here assigns as-is: a null is stored, a repeat call overwrites, and a null
   * instance throws NullPointerException.
   */
  public static void injectAnalyticsPayloadWorker(MainActivity instance,
      AnalyticsPayloadWorker analyticsPayloadWorker) {
    instance.analyticsPayloadWorker = analyticsPayloadWorker;
  }

  public static void injectString(MainActivity instance, String string) {
    instance.appReviewAppName = string;
  }

  public static void injectAppReviewRepository(MainActivity instance,
      AppReviewRepository appReviewRepository) {
    instance.appReviewRepository = appReviewRepository;
  }

  public static void injectSendAnalyticsUseCase(MainActivity instance,
      SendAnalyticsUseCase sendAnalyticsUseCase) {
    instance.sendAnalyticsUseCase = sendAnalyticsUseCase;
  }

  public static void injectAppVisibilityRepository(MainActivity instance,
      AppVisibilityRepository appVisibilityRepository) {
    instance.visibilityRepository = appVisibilityRepository;
  }
}
