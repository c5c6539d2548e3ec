/*
 * Supplies a StartCookSessionUseCase built on a TweakCookStep. get() fetches that step from the
 * stored a_2 field and passes it to newInstance, creating a new use case each time.
 */
package com.zensaro.companion.recipe;

import com.zensaro.recipe.TweakCookStep;

import mt.a_2;

import xq.b_2;

public final class StartCookSessionUseCase_Factory implements b_2<StartCookSessionUseCase> {
  private final a_2<TweakCookStep> provider;

  public StartCookSessionUseCase_Factory(a_2<TweakCookStep> provider) {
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
