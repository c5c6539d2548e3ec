/*
 * Creates TrackApplianceNotifications objects from eight dependencies: an Android Context,
 * repositories for appliance info, recipes, SDK initialization and temperature units, a locale
 * helper, a notification helper and a use case for displayable probe slots. Each dependency has
 * its own stored provider. get() queries all eight, casts the results, and passes them to
 * newInstance, which calls the constructor in the same order. The factory keeps no state besides
 * its final provider fields, so each get() returns a new object.
 */
package com.syrerex.companion.notifications;

import android.content.Context;

import com.syrerex.common.helpers.LocaleHelper;
import com.syrerex.cook.GetDisplayableProbeSlotsUseCase;
import com.syrerex.recipe.repository.RecipeRepository;
import com.syrerex.util.AppNotificationHelper;
import com.syrerex.util.ApplianceInfoRepository;
import com.syrerex.util.SdkInitializationRepository;
import com.syrerex.util.TemperatureUnitRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrackApplianceNotifications_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider applianceInfoRepositoryProvider;

  private final Provider recipeRepositoryProvider;

  private final Provider sdkInitRepositoryProvider;

  private final Provider localeHelperProvider;

  private final Provider temperatureUnitRepositoryProvider;

  private final Provider notificationHelperProvider;

  private final Provider probeSlotsUseCaseProvider;

  /**
   * The order here, in get() and in newInstance must agree: the providers are untyped, so a swap
   * compiles and only shows up as a ClassCastException at run time.
   */
  private TrackApplianceNotifications_Factory(Provider contextProvider,
      Provider applianceInfoRepositoryProvider,
      Provider recipeRepositoryProvider,
      Provider sdkInitRepositoryProvider,
      Provider localeHelperProvider,
      Provider temperatureUnitRepositoryProvider,
      Provider notificationHelperProvider,
      Provider probeSlotsUseCaseProvider) {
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
    // Providers are queried in argument order, Context first and the probe slots use case last; if
    // one throws, the later ones are not called.
    return newInstance((Context) contextProvider.get(), (ApplianceInfoRepository) applianceInfoRepositoryProvider.get(), (RecipeRepository) recipeRepositoryProvider.get(), (SdkInitializationRepository) sdkInitRepositoryProvider.get(), (LocaleHelper) localeHelperProvider.get(), (TemperatureUnitRepository) temperatureUnitRepositoryProvider.get(), (AppNotificationHelper) notificationHelperProvider.get(), (GetDisplayableProbeSlotsUseCase) probeSlotsUseCaseProvider.get());
  }

  /**
   * Takes ready-made values and returns a new instance without touching any provider.
   */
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
