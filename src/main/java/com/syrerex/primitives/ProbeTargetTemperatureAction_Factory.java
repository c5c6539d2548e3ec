/*
 * Supplies ProbeTargetTemperatureAction objects wired to two analytics use cases, one that sends
 * analytics and one that creates the probe-target analytics payload.
 */
package com.syrerex.primitives;

import com.syrerex.analytics.CreateProbeTargetAnalyticsPayloadUseCase;
import com.syrerex.analytics.SendAnalyticsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProbeTargetTemperatureAction_Factory implements Factory<ProbeTargetTemperatureAction> {
  private final Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider;

  private final Provider<CreateProbeTargetAnalyticsPayloadUseCase> createProbeTargetAnalyticsPayloadUseCaseProvider;

  private ProbeTargetTemperatureAction_Factory(
      Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider,
      Provider<CreateProbeTargetAnalyticsPayloadUseCase> createProbeTargetAnalyticsPayloadUseCaseProvider) {
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
    this.createProbeTargetAnalyticsPayloadUseCaseProvider = createProbeTargetAnalyticsPayloadUseCaseProvider;
  }

  /**
   * Providers are asked in argument order on each call, sender first and payload creator second;
   * if the first throws, the second is never asked.
   */
  @Override
  public ProbeTargetTemperatureAction get() {
    return newInstance(sendAnalyticsUseCaseProvider.get(), createProbeTargetAnalyticsPayloadUseCaseProvider.get());
  }

  /**
   * Lets callers build the action from objects they already hold, skipping both providers.
   */
  public static ProbeTargetTemperatureAction newInstance(SendAnalyticsUseCase sendAnalyticsUseCase,
      CreateProbeTargetAnalyticsPayloadUseCase createProbeTargetAnalyticsPayloadUseCase) {
    return new ProbeTargetTemperatureAction(sendAnalyticsUseCase, createProbeTargetAnalyticsPayloadUseCase);
  }
}
