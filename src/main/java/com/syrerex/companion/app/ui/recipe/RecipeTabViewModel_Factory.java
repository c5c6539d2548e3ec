/*
 * Produces RecipeTabViewModel objects through Dagger's no-argument Factory.get, drawing on seven
 * providers for dispatching, appliance data, content platforms, recipes, locale and analytics. The
 * constructor stores the providers, get resolves each one in declared order, and newInstance
 * passes the results by position to the view model constructor. The factory keeps only the
 * provider references, so every get returns a separate view model, while the sharing of its
 * dependencies is left to their bindings.
 */
package com.syrerex.companion.app.ui.recipe;

import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.pairing.GetPairedApplianceListUseCase;
import com.syrerex.recipe.GetContentPlatformsUseCase;
import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RecipeTabViewModel_Factory implements Factory<RecipeTabViewModel> {
  /**
   * Holds the DispatcherProvider; the field name lacks the Provider suffix its siblings carry, but
   * it is still a Dagger Provider wrapper and is resolved with get like the rest.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider;

  private final Provider<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider;

  private final Provider<GetContentPlatformsUseCase> contentPlatformsUseCaseProvider;

  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<SendAnalyticsUseCase> analyticsUseCaseProvider;

  private RecipeTabViewModel_Factory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider,
      Provider<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider,
      Provider<GetContentPlatformsUseCase> contentPlatformsUseCaseProvider,
      Provider<RecipeRepository> recipeRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<SendAnalyticsUseCase> analyticsUseCaseProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.pairedApplianceListUseCaseProvider = pairedApplianceListUseCaseProvider;
    this.contentPlatformsUseCaseProvider = contentPlatformsUseCaseProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
  }

  @Override
  public RecipeTabViewModel get() {
    // Seven get calls run left to right on every invocation; a provider that throws prevents
    // construction, and the providers after it are not asked.
    return newInstance(dispatcherProvider.get(), applianceInfoRepositoryProvider.get(), pairedApplianceListUseCaseProvider.get(), contentPlatformsUseCaseProvider.get(), recipeRepositoryProvider.get(), localeHelperProvider.get(), analyticsUseCaseProvider.get());
  }

  /**
   * Static path for callers that already hold the seven dependencies; it hands them to the
   * constructor in the same order, with no checks.
   */
  public static RecipeTabViewModel newInstance(DispatcherProvider dispatcherProvider,
      ApplianceInfoRepository applianceInfoRepository,
      GetPairedApplianceListUseCase pairedApplianceListUseCase,
      GetContentPlatformsUseCase contentPlatformsUseCase, RecipeRepository recipeRepository,
      LocaleHelper localeHelper, SendAnalyticsUseCase analyticsUseCase) {
    return new RecipeTabViewModel(dispatcherProvider, applianceInfoRepository, pairedApplianceListUseCase, contentPlatformsUseCase, recipeRepository, localeHelper, analyticsUseCase);
  }
}
