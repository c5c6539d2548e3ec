/*
 * Base for ApplianceService that creates a Hilt service component on demand and injects the
 * service's fields once. Injection happens in onCreate, before LifecycleService runs its own
 * setup. inject() casts the component to ApplianceService_GeneratedInjector to fill the fields.
 */
package com.syrerex.companion.app.services;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ApplianceService extends LifecycleService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The re-check under the lock means two threads that both pass the first check still
        // create only one manager; volatile makes that instance visible to both.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so any repeat call does nothing.
      injected = true;
      ((ApplianceService_GeneratedInjector) generatedComponent()).injectApplianceService(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection comes first, so the fields are set before LifecycleService.onCreate runs.
    inject();
    super.onCreate();
  }
}
