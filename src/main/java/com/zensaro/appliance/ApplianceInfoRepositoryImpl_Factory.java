/*
 * Builds ApplianceInfoRepositoryImpl from four collaborators: a recipe repository, a
 * paired-appliance-list use case, an appliance SKU use case and a locale helper. Each stored
 * provider is resolved once per get() call and cast to its type. newInstance then constructs the
 * repository from the four values.
 */
package com.zensaro.appliance;

import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.pairing.GetPairedApplianceListUseCase;
import com.zensaro.recipe.repository.RecipeRepository;

import mt.a_2;

import xq.b_2;

public final class ApplianceInfoRepositoryImpl_Factory implements b_2 {
  private final a_2 recipeRepositoryProvider;

  private final a_2 getPairedApplianceListUseCaseProvider;

  /**
   * Must yield a GetApplianceSkuUseCase, a type in this same package, which is why it needs no
   * import.
   */
  private final a_2 getApplianceSkuUseCaseProvider;

  private final a_2 localeHelperProvider;

  public ApplianceInfoRepositoryImpl_Factory(a_2 recipeRepositoryProvider,
      a_2 getPairedApplianceListUseCaseProvider,
      a_2 getApplianceSkuUseCaseProvider,
      a_2 localeHelperProvider) {
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.getPairedApplianceListUseCaseProvider = getPairedApplianceListUseCaseProvider;
    this.getApplianceSkuUseCaseProvider = getApplianceSkuUseCaseProvider;
    this.localeHelperProvider = localeHelperProvider;
  }

  @Override
  public ApplianceInfoRepositoryImpl get() {
    // No caching: each call yields a new repository and asks all four providers again, so the
    // providers' own behavior decides whether the dependencies are shared.
    return newInstance((RecipeRepository) recipeRepositoryProvider.get(), (GetPairedApplianceListUseCase) getPairedApplianceListUseCaseProvider.get(), (GetApplianceSkuUseCase) getApplianceSkuUseCaseProvider.get(), (LocaleHelper) localeHelperProvider.get());
  }

  public static ApplianceInfoRepositoryImpl newInstance(RecipeRepository recipeRepository,
      GetPairedApplianceListUseCase getPairedApplianceListUseCase,
      GetApplianceSkuUseCase getApplianceSkuUseCase, LocaleHelper localeHelper) {
    return new ApplianceInfoRepositoryImpl(recipeRepository, getPairedApplianceListUseCase, getApplianceSkuUseCase, localeHelper);
  }
}
