/*
 * Base class for FcmService that injects its dependencies when the service is created. onCreate
 * calls inject() before super.onCreate(), so the fields are set before the Firebase service runs
 * its own setup. The component manager is built lazily and supplies the component that inject()
 * casts to FcmService_GeneratedInjector.
 */
package com.zensaro.companion.app.services;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FcmService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_FcmService() {}

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      // Checking again under the lock makes two racing threads share one manager; once the
      // volatile field is set, later calls skip the lock.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the inject call, so any second call does nothing.
      injected = true;
      ((FcmService_GeneratedInjector) generatedComponent()).inject((FcmService) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Called from componentManager() under the lock, only while no manager is stored.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }
}
