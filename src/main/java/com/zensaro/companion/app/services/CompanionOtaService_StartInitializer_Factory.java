/*
 * Builds CompanionOtaService.StartInitializer objects from three a_2 sources. get() reads the
 * sources in the order context, visibility repository, OTA tracking use case, casts each value and
 * hands them to newInstance, which calls the nested class's constructor directly. Every get()
 * therefore returns a new initializer. A caller that already holds the three objects can call
 * newInstance itself.
 */
package com.zensaro.companion.app.services;

import android.content.Context;

import com.zensaro.companion.appliance.ota.TrackAllAppliancesOtaUseCase;
import com.zensaro.util.AppVisibilityRepository;

import mt.a_2;

import xq.b_2;

public final class CompanionOtaService_StartInitializer_Factory implements b_2 {
  private final a_2 contextProvider;

  private final a_2 appVisibilityRepositoryProvider;

  private final a_2 trackAllAppliancesOtaUseCaseProvider;

  public CompanionOtaService_StartInitializer_Factory(
      a_2 contextProvider,
      a_2 appVisibilityRepositoryProvider,
      a_2 trackAllAppliancesOtaUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.appVisibilityRepositoryProvider = appVisibilityRepositoryProvider;
    this.trackAllAppliancesOtaUseCaseProvider = trackAllAppliancesOtaUseCaseProvider;
  }

  @Override
  public CompanionOtaService.StartInitializer get() {
    // If a source yields the wrong type, the cast throws ClassCastException and no initializer is
    // built. The sources after it are then not read, since Java evaluates the arguments left to
    // right.
    return newInstance((Context) contextProvider.get(), (AppVisibilityRepository) appVisibilityRepositoryProvider.get(), (TrackAllAppliancesOtaUseCase) trackAllAppliancesOtaUseCaseProvider.get());
  }

  public static CompanionOtaService.StartInitializer newInstance(Context context,
      AppVisibilityRepository appVisibilityRepository,
      TrackAllAppliancesOtaUseCase trackAllAppliancesOtaUseCase) {
    return new CompanionOtaService.StartInitializer(context, appVisibilityRepository, trackAllAppliancesOtaUseCase);
  }
}
