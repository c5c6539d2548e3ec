/*
 * Supplies SetTimerAction objects built from an AnalyticsApplianceRepository and a
 * SendAnalyticsUseCase, both fetched from held providers on each get call.
 */
package com.syrerex.primitives;

import com.syrerex.analytics.AnalyticsApplianceRepository;
import com.syrerex.analytics.SendAnalyticsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetTimerAction_Factory implements Factory<SetTimerAction> {
  private final Provider<AnalyticsApplianceRepository> analyticsApplianceRepositoryProvider;

  private final Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider;

  private SetTimerAction_Factory(
      Provider<AnalyticsApplianceRepository> analyticsApplianceRepositoryProvider,
      Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider) {
    this.analyticsApplianceRepositoryProvider = analyticsApplianceRepositoryProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
  }

  /**
   * Because the providers are asked every time, whether two actions share those dependencies
   * depends on how the providers are scoped, not on this factory.
   */
  @Override
  public SetTimerAction get() {
    return newInstance(analyticsApplianceRepositoryProvider.get(), sendAnalyticsUseCaseProvider.get());
  }

  /**
   * Direct construction path; parameter order matches the constructor's.
   */
  public static SetTimerAction newInstance(
      AnalyticsApplianceRepository analyticsApplianceRepository,
      SendAnalyticsUseCase sendAnalyticsUseCase) {
    return new SetTimerAction(analyticsApplianceRepository, sendAnalyticsUseCase);
  }
}
