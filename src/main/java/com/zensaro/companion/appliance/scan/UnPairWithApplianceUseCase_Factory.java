/*
 * Builds UnPairWithApplianceUseCase around a RecipeRepository that is fetched from the stored
 * provider anew on each get() call.
 */
package com.zensaro.companion.appliance.scan;

import com.zensaro.recipe.repository.RecipeRepository;

import mt.a_2;

import xq.b_2;

public final class UnPairWithApplianceUseCase_Factory implements b_2 {
  private final a_2 repositoryProvider;

  public UnPairWithApplianceUseCase_Factory(a_2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UnPairWithApplianceUseCase get() {
    // The provider field is raw, so its result is cast here, and a provider supplying another type
    // fails only at this point with ClassCastException.
    return newInstance((RecipeRepository) repositoryProvider.get());
  }

  public static UnPairWithApplianceUseCase newInstance(RecipeRepository repository) {
    return new UnPairWithApplianceUseCase(repository);
  }
}
