/*
 * Creates HandlePushNotificationUseCase objects from six injected providers. The constructor only
 * stores the providers, so no dependency is resolved until get() runs. get() then resolves all six
 * and forwards them to newInstance, which calls the use case constructor in the same parameter
 * order. Callers that already hold the dependencies can skip the providers and call newInstance
 * directly.
 */
package com.zensaro.companion.notifications;

import android.content.Context;

import com.zensaro.common.helpers.LocaleHelper;
import com.zensaro.model.TemperatureUnitHelper;
import com.zensaro.recipe.repository.RecipeRepository;
import com.zensaro.util.AppNotificationHelper;
import com.zensaro.util.AppVisibilityRepository;

import inject.Provider;

import di.Factory;

public final class HandlePushNotificationUseCase_Factory implements Factory<HandlePushNotificationUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<AppNotificationHelper> notificationHelperProvider;

  private final Provider<RecipeRepository> recipeRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  private final Provider<TemperatureUnitHelper> temperatureUnitHelperProvider;

  private final Provider<AppVisibilityRepository> appVisibilityRepositoryProvider;

  /**
   * Nothing here checks for null providers. A null one shows up only as a NullPointerException
   * when get() is first called.
   */
  public HandlePushNotificationUseCase_Factory(Provider<Context> contextProvider,
      Provider<AppNotificationHelper> notificationHelperProvider,
      Provider<RecipeRepository> recipeRepositoryProvider, Provider<LocaleHelper> localeHelperProvider,
      Provider<TemperatureUnitHelper> temperatureUnitHelperProvider,
      Provider<AppVisibilityRepository> appVisibilityRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.recipeRepositoryProvider = recipeRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
    this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    this.appVisibilityRepositoryProvider = appVisibilityRepositoryProvider;
  }

  @Override
  public HandlePushNotificationUseCase get() {
    // Java evaluates the arguments left to right, so the providers are queried in constructor
    // order, Context first and AppVisibilityRepository last, once per get() call.
    return newInstance(contextProvider.get(), notificationHelperProvider.get(), recipeRepositoryProvider.get(), localeHelperProvider.get(), temperatureUnitHelperProvider.get(), appVisibilityRepositoryProvider.get());
  }

  public static HandlePushNotificationUseCase newInstance(Context context,
      AppNotificationHelper notificationHelper, RecipeRepository recipeRepository,
      LocaleHelper localeHelper, TemperatureUnitHelper temperatureUnitHelper,
      AppVisibilityRepository appVisibilityRepository) {
    return new HandlePushNotificationUseCase(context, notificationHelper, recipeRepository, localeHelper, temperatureUnitHelper, appVisibilityRepository);
  }
}
