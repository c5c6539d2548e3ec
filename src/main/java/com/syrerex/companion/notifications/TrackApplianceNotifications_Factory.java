package com.syrerex.companion.notifications;

import android.content.Context;

import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.cook.GetDisplayableProbeSlotsUseCase;
import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.util.AppNotificationHelper;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.util.SdkInitializationRepository;
import com.syrerex.util.TemperatureUnitRepository;

import rz.c_2;
import rz.g_2;

/**
 * Holds eight providers and resolves every one of them on each get(), so each call produces a new
 * TrackApplianceNotifications.
 */
public final class TrackApplianceNotifications_Factory implements c_2 {
  private final g_2 contextProvider;

  private final g_2 applianceInfoRepositoryProvider;

  private final g_2 recipeRepositoryProvider;

  private final g_2 sdkInitRepositoryProvider;

  private final g_2 localeHelperProvider;

  private final g_2 temperatureUnitRepositoryProvider;

  private final g_2 notificationHelperProvider;

  private final g_2 probeSlotsUseCaseProvider;

  /**
   * The parameter order fixes which provider fills which field. Callers must pass providers in
   * exactly this order, because the compiler cannot tell them apart.
   */
  private TrackApplianceNotifications_Factory(g_2 contextProvider,
      g_2 applianceInfoRepositoryProvider,
      g_2 recipeRepositoryProvider,
      g_2 sdkInitRepositoryProvider,
      g_2 localeHelperProvider,
      g_2 temperatureUnitRepositoryProvider,
      g_2 notificationHelperProvider,
      g_2 probeSlotsUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.applianceInfoRepositoryProvider = applianceInfoRepositoryProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.sdkInitRepositoryProvider = sdkInitRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitRepositoryProvider = temperatureUnitRepositoryProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.probeSlotsUseCaseProvider = probeSlotsUseCaseProvider;
  }

  @Override
  public TrackApplianceNotifications get() {
    // Each cast is matched to its provider by position only, and every provider field has the same
    // type. A swapped argument compiles and fails only as a ClassCastException at runtime.
    // Providers are resolved left to right, starting with context. If one throws, the later ones
    // are skipped.
    return newInstance((Context) contextProvider.get(), (ApplianceInfoRepository) applianceInfoRepositoryProvider.get(), (RecipeRepository) recipeRepositoryProvider.get(), (SdkInitializationRepository) sdkInitRepositoryProvider.get(), (LocaleHelper) localeHelperProvider.get(), (TemperatureUnitRepository) temperatureUnitRepositoryProvider.get(), (AppNotificationHelper) notificationHelperProvider.get(), (GetDisplayableProbeSlotsUseCase) probeSlotsUseCaseProvider.get());
  }

  public static TrackApplianceNotifications newInstance(Context context,
      ApplianceInfoRepository applianceInfoRepository,
      RecipeRepository recipeRepository,
      SdkInitializationRepository sdkInitRepository,
      LocaleHelper localeHelper,
      TemperatureUnitRepository temperatureUnitRepository,
      AppNotificationHelper notificationHelper,
      GetDisplayableProbeSlotsUseCase probeSlotsUseCase) {
    return new TrackApplianceNotifications(context, applianceInfoRepository, recipeRepository, sdkInitRepository, localeHelper, temperatureUnitRepository, notificationHelper, probeSlotsUseCase);
  }
}
