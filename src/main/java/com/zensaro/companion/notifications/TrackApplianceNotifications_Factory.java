/*
 * Builds TrackApplianceNotifications from seven injected providers, which the constructor stores
 * without resolving. get() resolves all of them in one pass and hands the results to newInstance,
 * whose parameter order matches the constructor's. Its dependencies are those of
 * HandlePushNotificationUseCase_Factory plus an SdkInitializationRepository. The parameters come
 * in a different order, though, so the two factories' argument lists are not interchangeable.
 */
package com.zensaro.companion.notifications;

import android.content.Context;

import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.model.TemperatureUnitHelper;
import com.zensaro.recipe.repository.RecipeRepository;
import com.zensaro.util.AppNotificationHelper;
import com.zensaro.util.AppVisibilityRepository;
import com.zensaro.util.SdkInitializationRepository;

import inject.Provider;

import di.Factory;

public final class TrackApplianceNotifications_Factory implements Factory<TrackApplianceNotifications> {
  private final Provider<Context> contextProvider;

  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private final Provider<SdkInitializationRepository> sdkInitializationRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<TemperatureUnitHelper> temperatureUnitHelperProvider;

  private final Provider<AppNotificationHelper> notificationHelperProvider;

  private final Provider<AppVisibilityRepository> appVisibilityRepositoryProvider;

  /**
   * A null provider is stored as is, and the failure shows up only as a NullPointerException at
   * the first get() call.
   */
  public TrackApplianceNotifications_Factory(Provider<Context> contextProvider,
      Provider<RecipeRepository> recipeRepositoryProvider,
      Provider<SdkInitializationRepository> sdkInitializationRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider,
      Provider<TemperatureUnitHelper> temperatureUnitHelperProvider,
      Provider<AppNotificationHelper> notificationHelperProvider,
      Provider<AppVisibilityRepository> appVisibilityRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.sdkInitializationRepositoryProvider = sdkInitializationRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.appVisibilityRepositoryProvider = appVisibilityRepositoryProvider;
  }

  @Override
  public TrackApplianceNotifications get() {
    // Arguments evaluate left to right, so the providers are asked in the listed order. Every
    // get() call asks each of them again rather than reusing earlier results.
    return newInstance(contextProvider.get(), recipeRepositoryProvider.get(), sdkInitializationRepositoryProvider.get(), localeHelperProvider.get(), temperatureUnitHelperProvider.get(), notificationHelperProvider.get(), appVisibilityRepositoryProvider.get());
  }

  /**
   * Lets callers that already hold the seven dependencies build the object without going through
   * providers.
   */
  public static TrackApplianceNotifications newInstance(Context context,
      RecipeRepository recipeRepository, SdkInitializationRepository sdkInitializationRepository,
      LocaleHelper localeHelper, TemperatureUnitHelper temperatureUnitHelper,
      AppNotificationHelper notificationHelper, AppVisibilityRepository appVisibilityRepository) {
    return new TrackApplianceNotifications(context, recipeRepository, sdkInitializationRepository, localeHelper, temperatureUnitHelper, notificationHelper, appVisibilityRepository);
  }
}
