/*
 * Builds a SendAnalyticsUseCase from a CoroutineScope and an SdkInitializationRepository. Each
 * comes from its own Provider when get() runs, and the pair goes to
 * SdkModule.Companion.sendAnalyticsUseCase. The result is null-checked before it is returned.
 */
package com.syrerex.sdk.cloud;

import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.util.SdkInitializationRepository;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkModule_Companion_SendAnalyticsUseCaseFactory implements Factory<SendAnalyticsUseCase> {
  /**
   * Kept as a Provider rather than a value, so the scope is resolved at each get() call, not when
   * the factory is constructed.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<SdkInitializationRepository> repositoryProvider;

  private SdkModule_Companion_SendAnalyticsUseCaseFactory(Provider<CoroutineScope> scopeProvider,
      Provider<SdkInitializationRepository> repositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SendAnalyticsUseCase get() {
    // Java evaluates arguments left to right, so the scope provider is queried before the
    // repository provider.
    return provideSendAnalyticsUseCase(scopeProvider.get(), repositoryProvider.get());
  }

  /**
   * This static entry lets a caller pass both dependencies directly, bypassing the providers, and
   * still applies the same null check.
   */
  public static SendAnalyticsUseCase provideSendAnalyticsUseCase(CoroutineScope scope,
      SdkInitializationRepository repository) {
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.sendAnalyticsUseCase(scope, repository));
  }
}
