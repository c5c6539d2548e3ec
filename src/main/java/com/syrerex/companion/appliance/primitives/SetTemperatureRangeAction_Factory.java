/*
 * Builds SetTemperatureRangeAction for Dagger from two stored providers, one for
 * SendAnalyticsUseCase and one for CreateProbeTargetAnalyticsPayloadUseCase. get() pulls one value
 * from each provider on every call and passes them to newInstance(), the only place that calls the
 * constructor.
 */
package com.syrerex.companion.appliance.primitives;

import com.syrerex.analytics.CreateProbeTargetAnalyticsPayloadUseCase;
import com.syrerex.analytics.SendAnalyticsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetTemperatureRangeAction_Factory implements Factory<SetTemperatureRangeAction> {
  private final Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider;

  private final Provider<CreateProbeTargetAnalyticsPayloadUseCase> createProbeTargetAnalyticsPayloadUseCaseProvider;

  private SetTemperatureRangeAction_Factory(
      Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider,
      Provider<CreateProbeTargetAnalyticsPayloadUseCase> createProbeTargetAnalyticsPayloadUseCaseProvider) {
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
    this.createProbeTargetAnalyticsPayloadUseCaseProvider = createProbeTargetAnalyticsPayloadUseCaseProvider;
  }

  @Override
  public SetTemperatureRangeAction get() {
    // Java evaluates arguments left to right, so the analytics provider is queried before the
    // payload provider, and a new action is built on every call.
    return newInstance(sendAnalyticsUseCaseProvider.get(), createProbeTargetAnalyticsPayloadUseCaseProvider.get());
  }

  public static SetTemperatureRangeAction newInstance(SendAnalyticsUseCase sendAnalyticsUseCase,
      CreateProbeTargetAnalyticsPayloadUseCase createProbeTargetAnalyticsPayloadUseCase) {
    return new SetTemperatureRangeAction(sendAnalyticsUseCase, createProbeTargetAnalyticsPayloadUseCase);
  }
}
