/*
 * Supplies CompanionOtaService's dependencies when the service is created. onCreate calls
 * inject(), which casts j0() from a lazily built ServiceComponentManager to
 * CompanionOtaService_GeneratedInjector and passes this service in. The injected flag turns later
 * calls into no-ops. The package-private constructor limits subclasses to this package.
 */
package com.zensaro.companion.app.services;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import wq.b_2;
import wq.d_2;

public abstract class Hilt_CompanionOtaService extends LifecycleService implements b_2 {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_CompanionOtaService() {}

  public final ServiceComponentManager componentManager() {
    // The check runs both outside and inside the lock, so createComponentManager runs at most once
    // per instance. The volatile field lets later calls skip locking and still see the fully built
    // manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  @Override
  public final Object j0() {
    return componentManager().j0();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CompanionOtaService_GeneratedInjector) j0()).inject((CompanionOtaService) d_2.a(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so a subclass's onCreate can use its fields as soon
    // as it has called super.
    inject();
    super.onCreate();
  }
}
