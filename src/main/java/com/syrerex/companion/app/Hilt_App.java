/*
 * Base Application that builds the singleton component on first request and injects the App
 * subclass from onCreate().
 */
package com.syrerex.companion.app;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_App extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier builds the component only when the manager asks for it, passing this application
   * to the context module.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(Hilt_App.this))
          .build();
    }
  });

  private boolean injected = false;

  protected void injectIfNecessary() {
    if (!injected) {
      // The flag is set before injecting, so a repeated call, even one made during injection, does
      // not inject twice.
      injected = true;
      ((App_GeneratedInjector) generatedComponent()).injectApp((App) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so an App that calls super.onCreate() first already
    // sees its fields set.
    injectIfNecessary();
    super.onCreate();
  }
}
