/*
 * Builds RecipeViewModel instances from twenty-six dependencies, each held as a Dagger Provider
 * and resolved only when get is called. Data flows one way: the constructor stores the providers,
 * get calls every provider once in field order, and newInstance hands the results unchanged and by
 * position to the RecipeViewModel constructor. The fields, the get arguments and the newInstance
 * parameters share one order, so a new dependency must go in at the same position in all three and
 * in the constructor call. The factory holds nothing but provider references, so each get yields a
 * separate view model.
 */
package com.syrerex.companion.app.ui.recipe;

import android.content.res.Resources;

import com.syrerex.analytics.AnalyticsApplianceRepository;
import com.syrerex.analytics.SendAnalyticsUseCase;
import com.syrerex.appliance.ota.IsApplianceUpdateRequiredUseCase;
import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.companion.appliance.GetApplianceDisplayNameUseCase;
import com.syrerex.companion.appliance.GetConnectedPairedApplianceListUseCase;
import com.syrerex.companion.recipe.GetDefaultSelectedPairedApplianceUseCase;
import com.syrerex.companion.recipe.GetPairedAppliancesForRecipeDimensionSelection;
import com.syrerex.companion.repositories.CompanionSettingsRepository;
import com.syrerex.cook.GetCookTargetsInfoUseCase;
import com.syrerex.cook.GetDisplayableProbeSlotsUseCase;
import com.syrerex.cookhistory.GetActiveSessionSnapshotsUseCase;
import com.syrerex.model.TemperatureUnitHelper;
import com.syrerex.pairing.GetAppliancePairingAction;
import com.syrerex.pairing.GetPairedApplianceListUseCase;
import com.syrerex.primitives.StopCookSessionUseCase;
import com.syrerex.recipe.CompleteCookSessionAction;
import com.syrerex.recipe.GetRecipesInCategoryUseCase;
import com.syrerex.recipe.StartCookSessionUseCase;
import com.syrerex.recipe.UserConfirmationUseCase;
import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.util.DispatcherProvider;

import java.time.Clock;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implements Dagger's Factory so the graph can request a RecipeViewModel with a no-argument get,
 * unlike the update factory, which needs an appliance id on each call.
 */
public final class RecipeViewModel_Factory implements Factory<RecipeViewModel> {
  /**
   * java.time.Clock arrives through a provider like any other service, so the time source the view
   * model receives is decided by this binding.
   */
  private final Provider<Clock> clockProvider;

  /**
   * The CoroutineScope is fetched again on each get; if its binding is unscoped, separate view
   * models may receive different scopes, and if it is scoped, they all share one.
   */
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Same DispatcherProvider type the recipe tab factory injects; the field name omits the Provider
   * suffix of its siblings but still holds a Dagger Provider.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<TemperatureUnitHelper> temperatureUnitHelperProvider;

  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private final Provider<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider;

  /**
   * Android Resources come from the graph as an ordinary dependency; this factory never touches a
   * Context itself.
   */
  private final Provider<Resources> resourcesProvider;

  /**
   * CompanionSettingsRepository is distinct from ApplianceInfoRepository and
   * AnalyticsApplianceRepository, which arrive through their own providers further down.
   */
  private final Provider<CompanionSettingsRepository> settingsRepositoryProvider;

  private final Provider<GetCookTargetsInfoUseCase> cookTargetsInfoUseCaseProvider;

  private final Provider<GetActiveSessionSnapshotsUseCase> activeSessionSnapshotsUseCaseProvider;

  private final Provider<StartCookSessionUseCase> startCookSessionUseCaseProvider;

  private final Provider<StopCookSessionUseCase> stopCookSessionUseCaseProvider;

  private final Provider<UserConfirmationUseCase> userConfirmationUseCaseProvider;

  private final Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider;

  private final Provider<AnalyticsApplianceRepository> analyticsApplianceRepositoryProvider;

  private final Provider<GetConnectedPairedApplianceListUseCase> connectedPairedApplianceListUseCaseProvider;

  /**
   * GetPairedAppliancesForRecipeDimensionSelection sits beside the plain, connected and
   * default-selected paired-appliance providers, so the view model receives several separate
   * paired-appliance sources.
   */
  private final Provider<GetPairedAppliancesForRecipeDimensionSelection> recipeDimensionSelectionProvider;

  private final Provider<GetDefaultSelectedPairedApplianceUseCase> defaultSelectedPairedApplianceUseCaseProvider;

  private final Provider<GetRecipesInCategoryUseCase> recipesInCategoryUseCaseProvider;

  private final Provider<CompleteCookSessionAction> completeCookSessionActionProvider;

  /**
   * SendAnalyticsUseCase is the same type the recipe tab factory injects; here it sits alongside
   * AnalyticsApplianceRepository, and the view model receives both.
   */
  private final Provider<SendAnalyticsUseCase> analyticsUseCaseProvider;

  private final Provider<IsApplianceUpdateRequiredUseCase> updateRequiredUseCaseProvider;

  private final Provider<GetApplianceDisplayNameUseCase> displayNameUseCaseProvider;

  private final Provider<GetAppliancePairingAction> pairingActionProvider;

  private final Provider<GetDisplayableProbeSlotsUseCase> probeSlotsUseCaseProvider;

  /**
   * Only assigns fields and invokes no provider, so any failure inside a binding surfaces later,
   * on the first get.
   */
  private RecipeViewModel_Factory(Provider<Clock> clockProvider,
      Provider<CoroutineScope> scopeProvider, Provider<DispatcherProvider> dispatcherProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<TemperatureUnitHelper> temperatureUnitHelperProvider,
      Provider<RecipeRepository> recipeRepositoryProvider,
      Provider<GetPairedApplianceListUseCase> pairedApplianceListUseCaseProvider,
      Provider<Resources> resourcesProvider,
      Provider<CompanionSettingsRepository> settingsRepositoryProvider,
      Provider<GetCookTargetsInfoUseCase> cookTargetsInfoUseCaseProvider,
      Provider<GetActiveSessionSnapshotsUseCase> activeSessionSnapshotsUseCaseProvider,
      Provider<StartCookSessionUseCase> startCookSessionUseCaseProvider,
      Provider<StopCookSessionUseCase> stopCookSessionUseCaseProvider,
      Provider<UserConfirmationUseCase> userConfirmationUseCaseProvider,
      Provider<ApplianceInfoRepository> applianceInfoRepositoryProvider,
      Provider<AnalyticsApplianceRepository> analyticsApplianceRepositoryProvider,
      Provider<GetConnectedPairedApplianceListUseCase> connectedPairedApplianceListUseCaseProvider,
      Provider<GetPairedAppliancesForRecipeDimensionSelection> recipeDimensionSelectionProvider,
      Provider<GetDefaultSelectedPairedApplianceUseCase> defaultSelectedPairedApplianceUseCaseProvider,
      Provider<GetRecipesInCategoryUseCase> recipesInCategoryUseCaseProvider,
      Provider<CompleteCookSessionAction> completeCookSessionActionProvider,
      Provider<SendAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<IsApplianceUpdateRequiredUseCase> updateRequiredUseCaseProvider,
      Provider<GetApplianceDisplayNameUseCase> displayNameUseCaseProvider,
      Provider<GetAppliancePairingAction> pairingActionProvider,
      Provider<GetDisplayableProbeSlotsUseCase> probeSlotsUseCaseProvider) {
    // Every field is final, so each must be assigned exactly once here or the class will not
    // compile; the assignments follow parameter order.
    this.clockProvider = clockProvider;
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.pairedApplianceListUseCaseProvider = pairedApplianceListUseCaseProvider;
    this.resourcesProvider = resourcesProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.cookTargetsInfoUseCaseProvider = cookTargetsInfoUseCaseProvider;
    this.activeSessionSnapshotsUseCaseProvider = activeSessionSnapshotsUseCaseProvider;
    this.startCookSessionUseCaseProvider = startCookSessionUseCaseProvider;
    this.stopCookSessionUseCaseProvider = stopCookSessionUseCaseProvider;
    this.userConfirmationUseCaseProvider = userConfirmationUseCaseProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.analyticsApplianceRepositoryProvider = analyticsApplianceRepositoryProvider;
    this.connectedPairedApplianceListUseCaseProvider = connectedPairedApplianceListUseCaseProvider;
    this.recipeDimensionSelectionProvider = recipeDimensionSelectionProvider;
    this.defaultSelectedPairedApplianceUseCaseProvider = defaultSelectedPairedApplianceUseCaseProvider;
    this.recipesInCategoryUseCaseProvider = recipesInCategoryUseCaseProvider;
    this.completeCookSessionActionProvider = completeCookSessionActionProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
    this.updateRequiredUseCaseProvider = updateRequiredUseCaseProvider;
    this.displayNameUseCaseProvider = displayNameUseCaseProvider;
    this.pairingActionProvider = pairingActionProvider;
    this.probeSlotsUseCaseProvider = probeSlotsUseCaseProvider;
  }

  /**
   * Each call resolves all twenty-six providers and returns a new view model; two calls mean
   * fifty-two provider lookups and two separate instances.
   */
  @Override
  public RecipeViewModel get() {
    // Arguments are evaluated left to right, so clockProvider is asked first and
    // probeSlotsUseCaseProvider last; if any provider throws, the ones after it are not called and
    // no view model is created.
    return newInstance(clockProvider.get(), scopeProvider.get(), dispatcherProvider.get(), localeHelperProvider.get(), temperatureUnitHelperProvider.get(), recipeRepositoryProvider.get(), pairedApplianceListUseCaseProvider.get(), resourcesProvider.get(), settingsRepositoryProvider.get(), cookTargetsInfoUseCaseProvider.get(), activeSessionSnapshotsUseCaseProvider.get(), startCookSessionUseCaseProvider.get(), stopCookSessionUseCaseProvider.get(), userConfirmationUseCaseProvider.get(), applianceInfoRepositoryProvider.get(), analyticsApplianceRepositoryProvider.get(), connectedPairedApplianceListUseCaseProvider.get(), recipeDimensionSelectionProvider.get(), defaultSelectedPairedApplianceUseCaseProvider.get(), recipesInCategoryUseCaseProvider.get(), completeCookSessionActionProvider.get(), analyticsUseCaseProvider.get(), updateRequiredUseCaseProvider.get(), displayNameUseCaseProvider.get(), pairingActionProvider.get(), probeSlotsUseCaseProvider.get());
  }

  /**
   * Static builder for callers that already own every dependency; it skips the providers entirely
   * and checks nothing, so a null argument reaches the constructor as is.
   */
  public static RecipeViewModel newInstance(Clock clock, CoroutineScope scope,
      DispatcherProvider dispatcherProvider, LocaleHelper localeHelper,
      TemperatureUnitHelper temperatureUnitHelper, RecipeRepository recipeRepository,
      GetPairedApplianceListUseCase pairedApplianceListUseCase, Resources resources,
      CompanionSettingsRepository settingsRepository, GetCookTargetsInfoUseCase cookTargetsInfoUseCase,
      GetActiveSessionSnapshotsUseCase activeSessionSnapshotsUseCase,
      StartCookSessionUseCase startCookSessionUseCase, StopCookSessionUseCase stopCookSessionUseCase,
      UserConfirmationUseCase userConfirmationUseCase,
      ApplianceInfoRepository applianceInfoRepository,
      AnalyticsApplianceRepository analyticsApplianceRepository,
      GetConnectedPairedApplianceListUseCase connectedPairedApplianceListUseCase,
      GetPairedAppliancesForRecipeDimensionSelection recipeDimensionSelection,
      GetDefaultSelectedPairedApplianceUseCase defaultSelectedPairedApplianceUseCase,
      GetRecipesInCategoryUseCase recipesInCategoryUseCase,
      CompleteCookSessionAction completeCookSessionAction, SendAnalyticsUseCase analyticsUseCase,
      IsApplianceUpdateRequiredUseCase updateRequiredUseCase,
      GetApplianceDisplayNameUseCase displayNameUseCase, GetAppliancePairingAction pairingAction,
      GetDisplayableProbeSlotsUseCase probeSlotsUseCase) {
    // Positional call: parameter n of this method becomes constructor argument n, from clock at
    // position 1 to probeSlotsUseCase at position 26.
    return new RecipeViewModel(clock, scope, dispatcherProvider, localeHelper, temperatureUnitHelper, recipeRepository, pairedApplianceListUseCase, resources, settingsRepository, cookTargetsInfoUseCase, activeSessionSnapshotsUseCase, startCookSessionUseCase, stopCookSessionUseCase, userConfirmationUseCase, applianceInfoRepository, analyticsApplianceRepository, connectedPairedApplianceListUseCase, recipeDimensionSelection, defaultSelectedPairedApplianceUseCase, recipesInCategoryUseCase, completeCookSessionAction, analyticsUseCase, updateRequiredUseCase, displayNameUseCase, pairingAction, probeSlotsUseCase);
  }
}
