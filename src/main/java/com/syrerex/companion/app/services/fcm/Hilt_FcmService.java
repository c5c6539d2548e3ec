/*
 * Base class for FcmService that builds its Hilt component lazily and injects its members once,
 * during onCreate and before FirebaseMessagingService's own onCreate runs. injectIfNecessary gets
 * the component through componentManager(), so component creation and injection share one
 * ServiceComponentManager.
 */
package com.syrerex.companion.app.services.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FcmService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so a second injectIfNecessary call does nothing and a failed
   * injection is not retried.
   */
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Members are injected before the base service starts.
    injectIfNecessary();
    super.onCreate();
  }

  public final ServiceComponentManager componentManager() {
    // Lazily created with double-checked locking.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable hook; componentManager() calls it at most once per instance, inside the lock.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((FcmService_GeneratedInjector) generatedComponent()).injectFcmService((FcmService) UnsafeCasts.unsafeCast(this));
    }
  }
}
