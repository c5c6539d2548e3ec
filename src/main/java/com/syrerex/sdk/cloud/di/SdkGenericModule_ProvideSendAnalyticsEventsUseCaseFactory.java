/*
 * Builds a SendAnalyticsUseCase through SdkGenericModule.provideSendAnalyticsUseCase, giving it a
 * CommonAppSettingsRepository and a DispatcherProvider. The two providers are stored by create and
 * read only when get() runs, so constructing this factory does not touch them. get() forwards to
 * the static proxy, which throws NullPointerException if the module returns null.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.settings.CommonAppSettingsRepository;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkGenericModule_ProvideSendAnalyticsEventsUseCaseFactory implements Factory<SendAnalyticsUseCase> {
  private final SdkGenericModule module;

  private final Provider<CommonAppSettingsRepository> settingsRepositoryProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private SdkGenericModule_ProvideSendAnalyticsEventsUseCaseFactory(SdkGenericModule module,
      Provider<CommonAppSettingsRepository> settingsRepositoryProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.module = module;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SendAnalyticsUseCase get() {
    // Java evaluates arguments left to right, so the settings repository is obtained before the
    // dispatcher provider, and both before the module method runs.
    return proxyProvideSendAnalyticsEventsUseCase(module, settingsRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SdkGenericModule_ProvideSendAnalyticsEventsUseCaseFactory create(
      SdkGenericModule module,
      Provider<CommonAppSettingsRepository> settingsRepositoryProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new SdkGenericModule_ProvideSendAnalyticsEventsUseCaseFactory(module, settingsRepositoryProvider, dispatcherProvider);
  }

  public static SendAnalyticsUseCase proxyProvideSendAnalyticsEventsUseCase(
      SdkGenericModule instance, CommonAppSettingsRepository settingsRepository,
      DispatcherProvider dispatcherProvider) {
    // Any exception thrown by the module method propagates unchanged; only a null return is turned
    // into NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSendAnalyticsUseCase(settingsRepository, dispatcherProvider));
  }
}
