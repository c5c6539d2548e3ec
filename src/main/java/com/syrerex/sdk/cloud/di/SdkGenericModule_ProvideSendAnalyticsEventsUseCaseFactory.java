package com.syrerex.sdk.cloud.di;

import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.settings.CommonAppSettingsRepository;
import com.syrerex.util.DispatcherProvider;

import rz.c_2;
import rz.f_2;
import rz.g_2;

/**
 * Builds SendAnalyticsUseCase through SdkGenericModule.provideSendAnalyticsUseCase. The factory
 * name and the module method name differ, so trace the wiring by the module method.
 */
public final class SdkGenericModule_ProvideSendAnalyticsEventsUseCaseFactory implements c_2<SendAnalyticsUseCase> {
  private final SdkGenericModule module;

  private final g_2<CommonAppSettingsRepository> settingsRepositoryProvider;

  private final g_2<DispatcherProvider> dispatcherProvider;

  private SdkGenericModule_ProvideSendAnalyticsEventsUseCaseFactory(SdkGenericModule module,
      g_2<CommonAppSettingsRepository> settingsRepositoryProvider,
      g_2<DispatcherProvider> dispatcherProvider) {
    this.module = module;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SendAnalyticsUseCase get() {
    // Java evaluates arguments left to right, so the settings repository is resolved before the
    // dispatcher provider. If the first throws, the second is never requested.
    return proxyProvideSendAnalyticsEventsUseCase(module, settingsRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SdkGenericModule_ProvideSendAnalyticsEventsUseCaseFactory create(
      SdkGenericModule module,
      g_2<CommonAppSettingsRepository> settingsRepositoryProvider,
      g_2<DispatcherProvider> dispatcherProvider) {
    return new SdkGenericModule_ProvideSendAnalyticsEventsUseCaseFactory(module, settingsRepositoryProvider, dispatcherProvider);
  }

  public static SendAnalyticsUseCase proxyProvideSendAnalyticsEventsUseCase(
      SdkGenericModule instance, CommonAppSettingsRepository settingsRepository,
      DispatcherProvider dispatcherProvider) {
    return f_2.d(instance.provideSendAnalyticsUseCase(settingsRepository, dispatcherProvider));
  }
}
