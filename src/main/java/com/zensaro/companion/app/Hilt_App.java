/*
 * A base Application that creates the singleton component on demand through
 * ApplicationComponentManager. It injects the App subclass before the platform onCreate runs.
 * generatedComponent() hands out the manager's component, which inject() then casts to
 * App_GeneratedInjector.
 */
package com.zensaro.companion.app;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import generated.GeneratedComponentManager;
import generated.UnsafeCasts;

import modules.ApplicationContextModule;

public abstract class Hilt_App extends Application implements GeneratedComponentManager {
  /**
   * Guards inject() so the App receives its dependencies at most once, even if inject() is called
   * again.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager =
          new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
              // The component is built with an ApplicationContextModule wrapping this application,
              // so its bindings can reach the application context.
              return DaggerApp_HiltComponents_SingletonC.builder().applicationContextModule(new ApplicationContextModule(Hilt_App.this)).build();
            }
          });

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a call re-entered during injection returns without
      // injecting twice.
      injected = true;
      ((App_GeneratedInjector) generatedComponent()).injectApp((App) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate(), so the fields are filled before the platform's
    // onCreate body runs.
    inject();
    super.onCreate();
  }
}
