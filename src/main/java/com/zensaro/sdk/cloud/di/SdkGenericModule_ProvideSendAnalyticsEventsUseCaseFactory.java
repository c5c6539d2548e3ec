/*
 * Supplies a SendAnalyticsUseCase by resolving a CommonAppSettingsRepository and a
 * DispatcherProvider on each get() and passing both to
 * SdkGenericModule.provideSendAnalyticsUseCase. The static sendAnalyticsEventsUseCase takes the
 * same two inputs already resolved, so component code can skip the providers.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.analytics.SendAnalyticsUseCase;
import com.zensaro.settings.CommonAppSettingsRepository;
import com.zensaro.util.DispatcherProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkGenericModule_ProvideSendAnalyticsEventsUseCaseFactory implements Factory<SendAnalyticsUseCase> {
  private final SdkGenericModule module;

  private final Provider<CommonAppSettingsRepository> settingsRepositoryProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public SdkGenericModule_ProvideSendAnalyticsEventsUseCaseFactory(SdkGenericModule module,
      Provider<CommonAppSettingsRepository> settingsRepositoryProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.module = module;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SendAnalyticsUseCase get() {
    // Java evaluates these arguments left to right, so the settings repository is resolved before
    // the DispatcherProvider. If the first lookup throws, the second is never requested and the
    // module is not called.
    return sendAnalyticsEventsUseCase(module, settingsRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SdkGenericModule_ProvideSendAnalyticsEventsUseCaseFactory create(
      SdkGenericModule module, Provider<CommonAppSettingsRepository> settingsRepositoryProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new SdkGenericModule_ProvideSendAnalyticsEventsUseCaseFactory(module, settingsRepositoryProvider, dispatcherProvider);
  }

  public static SendAnalyticsUseCase sendAnalyticsEventsUseCase(SdkGenericModule instance,
      CommonAppSettingsRepository settingsRepository, DispatcherProvider dispatcherProvider) {
    // A null use case from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSendAnalyticsUseCase(settingsRepository, dispatcherProvider));
  }
}
