/*
 * Builds SdkApplianceRepositoryFactory objects from two a_2 sources, one cast to ApplianceManager
 * and one to SendAnalyticsUseCase. Each get() reads both and constructs a new
 * SdkApplianceRepositoryFactory.
 */
package com.zensaro.sdk.cloud;

import com.zensaro.analytics.SendAnalyticsUseCase;

import mt.a_2;

import xq.b_2;

@SuppressWarnings("ALL")
public final class SdkApplianceRepositoryFactory_Factory implements b_2 {
  /**
   * Cast to ApplianceManager, the type ApplianceManager_Factory assembles. The manager comes
   * before the analytics use case in every parameter list here.
   */
  private final a_2 applianceManagerProvider;

  private final a_2 sendAnalyticsUseCaseProvider;

  public SdkApplianceRepositoryFactory_Factory(a_2 applianceManagerProvider,
      a_2 sendAnalyticsUseCaseProvider) {
    this.applianceManagerProvider = applianceManagerProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
  }

  /**
   * Despite its name, this returns an SdkApplianceRepositoryFactory_Factory rather than an
   * SdkApplianceRepositoryFactory.
   */
  public static SdkApplianceRepositoryFactory_Factory newInstance(
      a_2 applianceManagerProvider,
      a_2 sendAnalyticsUseCaseProvider) {
    return new SdkApplianceRepositoryFactory_Factory(applianceManagerProvider, sendAnalyticsUseCaseProvider);
  }

  public static SdkApplianceRepositoryFactory createSdkApplianceRepositoryFactory(
      ApplianceManager applianceManager, SendAnalyticsUseCase sendAnalyticsUseCase) {
    return new SdkApplianceRepositoryFactory(applianceManager, sendAnalyticsUseCase);
  }

  @Override
  public SdkApplianceRepositoryFactory get() {
    return createSdkApplianceRepositoryFactory((ApplianceManager) applianceManagerProvider.get(), (SendAnalyticsUseCase) sendAnalyticsUseCaseProvider.get());
  }
}
