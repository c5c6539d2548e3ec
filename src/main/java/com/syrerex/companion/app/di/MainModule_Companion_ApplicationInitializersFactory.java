/*
 * Builds the Set of startup initializers by handing the OTA service starter, InitializeInstabug
 * and the appliance service starter to MainModule.Companion.createInitializers. The factory stores
 * only the three providers.
 */
package com.syrerex.companion.app.di;

import com.syrerex.companion.app.bugreport.InitializeInstabug;
import com.syrerex.companion.app.services.ApplianceService;
import com.syrerex.companion.app.services.CompanionOtaService;

import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MainModule_Companion_ApplicationInitializersFactory implements Factory<Set> {
  private final Provider<CompanionOtaService.StartInitializer> otaStartInitializerProvider;

  private final Provider<InitializeInstabug> instabugProvider;

  private final Provider<ApplianceService.StartInitializer> applianceStartInitializerProvider;

  private MainModule_Companion_ApplicationInitializersFactory(
      Provider<CompanionOtaService.StartInitializer> otaStartInitializerProvider,
      Provider<InitializeInstabug> instabugProvider,
      Provider<ApplianceService.StartInitializer> applianceStartInitializerProvider) {
    this.otaStartInitializerProvider = otaStartInitializerProvider;
    this.instabugProvider = instabugProvider;
    this.applianceStartInitializerProvider = applianceStartInitializerProvider;
  }

  @Override
  public Set get() {
    // Resolves the three providers in this fixed order on every call, then passes them on; a
    // throwing provider stops the set from being built.
    return applicationInitializers(otaStartInitializerProvider.get(), instabugProvider.get(), applianceStartInitializerProvider.get());
  }

  public static Set applicationInitializers(
      CompanionOtaService.StartInitializer otaStartInitializer, InitializeInstabug instabug,
      ApplianceService.StartInitializer applianceStartInitializer) {
    // The set's contents and ordering come only from createInitializers; a null result throws
    // NullPointerException here rather than reaching whatever consumes the set.
    return Preconditions.checkNotNullFromProvides(MainModule.Companion.createInitializers(otaStartInitializer, instabug, applianceStartInitializer));
  }
}
