/*
 * Supplies a CoroutineScope from SdkGenericModule.provideCoroutineScope, feeding it the a0_2
 * resolved from supervisorJobProvider on every get(). Because the a0_2 is fetched per call, the
 * binding behind supervisorJobProvider decides whether scopes from repeated get() calls share it.
 */
package com.zensaro.sdk.cloud.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;
import tw.a0_2;

public final class SdkGenericModule_ProvideCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final SdkGenericModule module;

  private final Provider<a0_2> supervisorJobProvider;

  public SdkGenericModule_ProvideCoroutineScopeFactory(SdkGenericModule module,
      Provider<a0_2> supervisorJobProvider) {
    this.module = module;
    this.supervisorJobProvider = supervisorJobProvider;
  }

  @Override
  public CoroutineScope get() {
    return coroutineScope(module, supervisorJobProvider.get());
  }

  public static SdkGenericModule_ProvideCoroutineScopeFactory create(SdkGenericModule module,
      Provider<a0_2> supervisorJobProvider) {
    return new SdkGenericModule_ProvideCoroutineScopeFactory(module, supervisorJobProvider);
  }

  public static CoroutineScope coroutineScope(SdkGenericModule instance, a0_2 supervisorJob) {
    // The a0_2 goes to the module unchanged; a null scope coming back raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineScope(supervisorJob));
  }
}
