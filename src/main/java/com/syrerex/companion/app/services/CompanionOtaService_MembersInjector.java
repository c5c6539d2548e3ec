/*
 * Fills four CompanionOtaService fields through static setters: the notification helper, the
 * visibility repository, the dispatcher provider and the OTA tracking use case. Each setter
 * assigns one field directly, so those fields cannot be private. The four stored providers line up
 * one to one with those setters.
 */
package com.syrerex.companion.app.services;

import com.syrerex.companion.appliance.ota.TrackAllAppliancesOtaUseCase;
import com.syrerex.util.AppNotificationHelper;
import com.syrerex.util.AppVisibilityRepository;
import com.syrerex.util.DispatcherProvider;

import dagger.internal.Provider;

public final class CompanionOtaService_MembersInjector {
  private final Provider<AppNotificationHelper> notificationHelperProvider;

  private final Provider<AppVisibilityRepository> visibilityRepositoryProvider;

  private final Provider<DispatcherProvider> dispatcherProviderProvider;

  private final Provider<TrackAllAppliancesOtaUseCase> otaUseCaseProvider;

  private CompanionOtaService_MembersInjector(
      Provider<AppNotificationHelper> notificationHelperProvider,
      Provider<AppVisibilityRepository> visibilityRepositoryProvider,
      Provider<DispatcherProvider> dispatcherProviderProvider,
      Provider<TrackAllAppliancesOtaUseCase> otaUseCaseProvider) {
    this.notificationHelperProvider = notificationHelperProvider;
    this.visibilityRepositoryProvider = visibilityRepositoryProvider;
    this.dispatcherProviderProvider = dispatcherProviderProvider;
    this.otaUseCaseProvider = otaUseCaseProvider;
  }

  public static void injectAppNotificationHelper(CompanionOtaService instance,
      AppNotificationHelper notificationHelper) {
    // The method name matches the field appNotificationHelper, not the parameter name; the
    // assignment does no null check.
    instance.appNotificationHelper = notificationHelper;
  }

  public static void injectAppVisibilityRepository(CompanionOtaService instance,
      AppVisibilityRepository visibilityRepository) {
    // Sets appVisibilityRepository directly, replacing any earlier value.
    instance.appVisibilityRepository = visibilityRepository;
  }

  public static void injectDispatcherProvider(CompanionOtaService instance,
      DispatcherProvider dispatcherProvider) {
    // Sets the dispatcherProvider field; service code that chooses dispatchers reads it after this
    // runs.
    instance.dispatcherProvider = dispatcherProvider;
  }

  public static void injectTrackAllAppliancesOtaUseCase(CompanionOtaService instance,
      TrackAllAppliancesOtaUseCase otaUseCase) {
    // Assigns trackAllAppliancesOtaUseCase as given, null included.
    instance.trackAllAppliancesOtaUseCase = otaUseCase;
  }
}
