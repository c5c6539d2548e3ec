package com.syrerex.companion.app;

import android.app.Application;

import nz.d_2;
import nz.f_2;

import qz.b_2;

public abstract class Hilt_App extends Application implements b_2 {
  private final d_2 componentManager = new d_2(new f_2() {
    @Override
    public Object get() {
      return DaggerApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new oz.a_2(Hilt_App.this))
          .build();
    }
  });

  private boolean injected = false;

  protected void injectIfNecessary() {
    if (!injected) {
      // Set before injecting, so a reentrant call during inject() doesn't inject a second time.
      injected = true;
      ((App_GeneratedInjector) S0()).inject((App) qz.d_2.a(this));
    }
  }

  @Override
  public final Object S0() {
    return getComponentManager().S0();
  }

  public final d_2 getComponentManager() {
    return componentManager;
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so App's fields are set before the rest of startup
    // runs.
    injectIfNecessary();
    super.onCreate();
  }
}
