package com.syrerex.linking;

import com.syrerex.analytics.CreateProbeTargetAnalyticsPayloadUseCase;
import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.cook.GetCookTargetsUseCase;
import com.syrerex.util.DispatcherProvider;

import rz.c_2;
import rz.g_2;

/**
 * Resolves four dependencies on every get() and builds a new use case each time. Nothing is kept
 * between calls.
 */
public final class LinkWirelessProbeUseCase_Factory implements c_2<LinkWirelessProbeUseCase> {
  private final g_2<DispatcherProvider> dispatcherProvider;

  private final g_2<GetCookTargetsUseCase> getCookTargetsUseCaseProvider;

  private final g_2<CreateProbeTargetAnalyticsPayloadUseCase> createProbeTargetAnalyticsPayloadUseCaseProvider;

  private final g_2<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider;

  private LinkWirelessProbeUseCase_Factory(g_2<DispatcherProvider> dispatcherProvider,
      g_2<GetCookTargetsUseCase> getCookTargetsUseCaseProvider,
      g_2<CreateProbeTargetAnalyticsPayloadUseCase> createProbeTargetAnalyticsPayloadUseCaseProvider,
      g_2<SendAnalyticsUseCase> sendAnalyticsUseCaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.getCookTargetsUseCaseProvider = getCookTargetsUseCaseProvider;
    this.createProbeTargetAnalyticsPayloadUseCaseProvider = createProbeTargetAnalyticsPayloadUseCaseProvider;
    this.sendAnalyticsUseCaseProvider = sendAnalyticsUseCaseProvider;
  }

  @Override
  public LinkWirelessProbeUseCase get() {
    return newInstance(dispatcherProvider.get(), getCookTargetsUseCaseProvider.get(), createProbeTargetAnalyticsPayloadUseCaseProvider.get(), sendAnalyticsUseCaseProvider.get());
  }

  /**
   * Argument order must follow the use case's constructor: dispatcher, cook targets, analytics
   * payload builder, analytics sender. These are distinct types, so reordering them fails to
   * compile instead of miswiring.
   */
  public static LinkWirelessProbeUseCase newInstance(DispatcherProvider dispatcherProvider,
      GetCookTargetsUseCase getCookTargetsUseCase,
      CreateProbeTargetAnalyticsPayloadUseCase createProbeTargetAnalyticsPayloadUseCase,
      SendAnalyticsUseCase sendAnalyticsUseCase) {
    return new LinkWirelessProbeUseCase(dispatcherProvider, getCookTargetsUseCase, createProbeTargetAnalyticsPayloadUseCase, sendAnalyticsUseCase);
  }
}
