/*
 * Writes four dependencies straight into fields of a CompanionOtaService through static setters,
 * each a plain assignment with no checks. The target fields must be visible from this package,
 * because the setters assign them directly rather than going through methods. The constructor
 * keeps four a_2 values in the same order as the setters' dependencies.
 */
package com.zensaro.companion.app.services;

import com.zensaro.companion.appliance.ota.TrackAllAppliancesOtaUseCase;
import com.zensaro.util.AppNotificationHelper;
import com.zensaro.util.AppVisibilityRepository;
import com.zensaro.util.DispatcherProvider;

import mt.a_2;

public final class CompanionOtaService_MembersInjector {
  private final a_2 notificationHelperProvider;

  private final a_2 appVisibilityRepositoryProvider;

  /**
   * Holds an a_2, not a DispatcherProvider. The DispatcherProvider itself reaches the service only
   * through injectDispatcherProvider, which writes the service field of the same name.
   */
  private final a_2 dispatcherProvider;

  private final a_2 trackAllAppliancesOtaUseCaseProvider;

  /**
   * All four parameters share the type a_2, so the compiler cannot catch two of them passed in
   * swapped order.
   */
  public CompanionOtaService_MembersInjector(
      a_2 notificationHelperProvider,
      a_2 appVisibilityRepositoryProvider,
      a_2 dispatcherProvider,
      a_2 trackAllAppliancesOtaUseCaseProvider) {
    this.notificationHelperProvider = notificationHelperProvider;
    this.appVisibilityRepositoryProvider = appVisibilityRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.trackAllAppliancesOtaUseCaseProvider = trackAllAppliancesOtaUseCaseProvider;
  }

  /**
   * Stores the argument as given, so a null is kept without complaint, and a second call replaces
   * the earlier value. A null instance throws NullPointerException.
   */
  public static void injectNotificationHelper(CompanionOtaService instance,
      AppNotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectAppVisibilityRepository(CompanionOtaService instance,
      AppVisibilityRepository appVisibilityRepository) {
    instance.appVisibilityRepository = appVisibilityRepository;
  }

  public static void injectDispatcherProvider(CompanionOtaService instance,
      DispatcherProvider dispatcherProvider) {
    instance.dispatcherProvider = dispatcherProvider;
  }

  public static void injectTrackAllAppliancesOtaUseCase(CompanionOtaService instance,
      TrackAllAppliancesOtaUseCase trackAllAppliancesOtaUseCase) {
    instance.trackAllAppliancesOtaUseCase = trackAllAppliancesOtaUseCase;
  }
}
