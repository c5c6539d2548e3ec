/*
 * Creates a LinkWirelessProbeUseCase from four dependencies: a DispatcherProvider, the
 * cook-targets use case, the probe-target analytics payload use case and the analytics sender. get
 * resolves each provider at call time and hands the values to newInstance. newInstance calls the
 * constructor with them in the same order, so each call returns a fresh use case.
 */
package com.syrerex.linking;

import com.syrerex.analytics.CreateProbeTargetAnalyticsPayloadUseCase;
import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.cook.GetCookTargetsUseCase;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LinkWirelessProbeUseCase_Factory implements Factory<LinkWirelessProbeUseCase> {
  /**
   * Each of the four fields holds a provider rather than a value, so its dependency is looked up
   * again on every get.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<GetCookTargetsUseCase> getCookTargetsUseCaseProvider;

  private final Provider<CreateProbeTargetAnalyticsPayloadUseCase> createProbeTargetAnalyticsPayloadUseCaseProvider;

  private final Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider;

  private LinkWirelessProbeUseCase_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<GetCookTargetsUseCase> getCookTargetsUseCaseProvider,
      Provider<CreateProbeTargetAnalyticsPayloadUseCase> createProbeTargetAnalyticsPayloadUseCaseProvider,
      Provider<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.getCookTargetsUseCaseProvider = getCookTargetsUseCaseProvider;
    this.createProbeTargetAnalyticsPayloadUseCaseProvider = createProbeTargetAnalyticsPayloadUseCaseProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
  }

  @Override
  public LinkWirelessProbeUseCase get() {
    // Resolution runs left to right, so if any provider throws, the later ones are not called and
    // no use case is made.
    return newInstance(dispatcherProvider.get(), getCookTargetsUseCaseProvider.get(), createProbeTargetAnalyticsPayloadUseCaseProvider.get(), sendAnalyticsUseCaseProvider.get());
  }

  public static LinkWirelessProbeUseCase newInstance(DispatcherProvider dispatcherProvider,
      GetCookTargetsUseCase getCookTargetsUseCase,
      CreateProbeTargetAnalyticsPayloadUseCase createProbeTargetAnalyticsPayloadUseCase,
      SendAnalyticsUseCase sendAnalyticsUseCase) {
    return new LinkWirelessProbeUseCase(dispatcherProvider, getCookTargetsUseCase, createProbeTargetAnalyticsPayloadUseCase, sendAnalyticsUseCase);
  }
}
