/*
 * Produces the raw Set of application initializers. get() resolves the OTA start initializer,
 * InitializeInstabug and InitializeShakeGesture, in that order. The static method passes them to
 * MainModule.Companion.provideInitializers and null-checks the returned set before handing it
 * back.
 */
package com.zensaro.companion.app.di;

import binding.Factory;
import binding.Preconditions;

import com.zensaro.companion.app.bugreport.InitializeInstabug;
import com.zensaro.companion.app.bugreport.InitializeShakeGesture;
import com.zensaro.companion.app.services.CompanionOtaService;

import inject.DependencyProvider;

import java.util.Set;

public final class MainModule_Companion_ApplicationInitializersFactory implements Factory {
  private final DependencyProvider initializerProvider;

  private final DependencyProvider instabugProvider;

  private final DependencyProvider shakeGestureProvider;

  public MainModule_Companion_ApplicationInitializersFactory(
      DependencyProvider initializerProvider, DependencyProvider instabugProvider,
      DependencyProvider shakeGestureProvider) {
    this.initializerProvider = initializerProvider;
    this.instabugProvider = instabugProvider;
    this.shakeGestureProvider = shakeGestureProvider;
  }

  /**
   * What the Set contains depends on provideInitializers. This method only forwards the three
   * arguments and rejects a null result through checkNotNullFromProvides.
   */
  public static Set applicationInitializers(CompanionOtaService.StartInitializer initializer,
      InitializeInstabug instabug, InitializeShakeGesture shakeGesture) {
    return (Set) Preconditions.checkNotNullFromProvides(MainModule.Companion.provideInitializers(initializer, instabug, shakeGesture));
  }

  @Override
  public Set get() {
    // A new set is requested on each get(), and all three providers are resolved on each call.
    return applicationInitializers((CompanionOtaService.StartInitializer) initializerProvider.get(), (InitializeInstabug) instabugProvider.get(), (InitializeShakeGesture) shakeGestureProvider.get());
  }
}
