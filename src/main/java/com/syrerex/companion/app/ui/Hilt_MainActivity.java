/*
 * Base class for MainActivity that builds its Hilt component lazily and injects its members once,
 * when a context first becomes available. It also routes default view model creation through
 * DefaultViewModelFactories. During onCreate it takes a SavedStateHandleHolder from the component
 * manager, and it clears that holder in onDestroy. Injection, generatedComponent() and the holder
 * lookup all go through componentManager(), so they share one ActivityComponentManager.
 */
package com.syrerex.companion.app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so repeated context callbacks inject once and a failed injection
   * is not retried.
   */
  private boolean injected = false;

  /**
   * Registering in the constructor makes the listener active before onCreate dispatches the
   * context.
   */
  Hilt_MainActivity() {
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    // Injects members as soon as a context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }

  /**
   * Null until setupLifecycleHandle runs in onCreate, hence the null check in onDestroy.
   */
  private SavedStateHandleHolder cleanupHandle;

  private void setupLifecycleHandle() {
    cleanupHandle = componentManager().getSavedStateHandleHolder();
    // The creation extras are handed over only when the holder is invalid; otherwise the holder is left as
    // returned.
    if (cleanupHandle.isInvalid()) {
      cleanupHandle.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the base factory to DefaultViewModelFactories, which returns the factory this activity
    // actually uses.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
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

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Also registers the listener, so injection happens whichever constructor is used.
   */
  Hilt_MainActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerInjectionListener();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, where ComponentActivity delivers the context-available callback,
    // so members are already injected.
    setupLifecycleHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (cleanupHandle != null) {
      cleanupHandle.clear();
    }
  }
}
