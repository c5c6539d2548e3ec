/*
 * Builds CompanionOtaService.StartInitializer from a Context, an AppVisibilityRepository and a
 * TrackAllAppliancesOtaUseCase. Both non-Context types are also injected into the service's own
 * fields by CompanionOtaService_MembersInjector.
 */
package com.syrerex.companion.app.services;

import android.content.Context;

import com.syrerex.companion.appliance.ota.TrackAllAppliancesOtaUseCase;
import com.syrerex.util.AppVisibilityRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CompanionOtaService_StartInitializer_Factory implements Factory<CompanionOtaService.StartInitializer> {
  private final Provider<Context> contextProvider;

  private final Provider<AppVisibilityRepository> visibilityRepositoryProvider;

  private final Provider<TrackAllAppliancesOtaUseCase> otaUseCaseProvider;

  private CompanionOtaService_StartInitializer_Factory(Provider<Context> contextProvider,
      Provider<AppVisibilityRepository> visibilityRepositoryProvider,
      Provider<TrackAllAppliancesOtaUseCase> otaUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.visibilityRepositoryProvider = visibilityRepositoryProvider;
    this.otaUseCaseProvider = otaUseCaseProvider;
  }

  @Override
  public CompanionOtaService.StartInitializer get() {
    // Resolves context, visibility repository and OTA use case in that order on every call and
    // returns a new initializer each time.
    return newInstance(contextProvider.get(), visibilityRepositoryProvider.get(), otaUseCaseProvider.get());
  }

  public static CompanionOtaService.StartInitializer newInstance(Context context,
      AppVisibilityRepository visibilityRepository, TrackAllAppliancesOtaUseCase otaUseCase) {
    // Passes the three values to the nested constructor in the same order as the fields,
    // unchecked.
    return new CompanionOtaService.StartInitializer(context, visibilityRepository, otaUseCase);
  }
}
