/*
 * Builds StartCookSessionUseCase objects via Dagger's Factory interface: get() obtains a
 * TweakCookStep from the held Provider on each call and passes it to newInstance, which constructs
 * a new use case.
 */
package com.zensaro.companion.recipe;

import com.syrerex.recipe.TweakCookStep;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StartCookSessionUseCase_Factory implements Factory<StartCookSessionUseCase> {
  private final Provider<TweakCookStep> provider;

  public StartCookSessionUseCase_Factory(Provider<TweakCookStep> provider) {
    this.provider = provider;
  }

  @Override
  public StartCookSessionUseCase get() {
    return newInstance(provider.get());
  }

  public static StartCookSessionUseCase newInstance(TweakCookStep tweakCookStep) {
    return new StartCookSessionUseCase(tweakCookStep);
  }
}
