/*
 * Builds UnPairWithApplianceUseCase for Dagger from a RecipeRepository provider and an
 * ApplianceMetadataRepository provider held as fields. Each get() takes one value from both
 * providers and forwards them to newInstance(), the only place that calls the constructor, so each
 * call yields a new use case.
 */
package com.syrerex.companion.appliance.scan;

import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.util.ApplianceMetadataRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UnPairWithApplianceUseCase_Factory implements Factory<UnPairWithApplianceUseCase> {
  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private final Provider<ApplianceMetadataRepository> applianceMetadataRepositoryProvider;

  private UnPairWithApplianceUseCase_Factory(
      Provider<RecipeRepository> recipeRepositoryProvider,
      Provider<ApplianceMetadataRepository> applianceMetadataRepositoryProvider) {
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.applianceMetadataRepositoryProvider = applianceMetadataRepositoryProvider;
  }

  @Override
  public UnPairWithApplianceUseCase get() {
    // The recipe provider is queried first, matching the constructor's parameter order.
    return newInstance(recipeRepositoryProvider.get(), applianceMetadataRepositoryProvider.get());
  }

  public static UnPairWithApplianceUseCase newInstance(RecipeRepository recipeRepository,
      ApplianceMetadataRepository applianceMetadataRepository) {
    return new UnPairWithApplianceUseCase(recipeRepository, applianceMetadataRepository);
  }
}
