package com.syrerex.companion.app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import b.p_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import mz.a_2;

import qz.b_2;
import qz.d_2;

/**
 * Members are injected when a context becomes available, not in onCreate. The lifecycle holder is
 * set up after super.onCreate.
 */
public abstract class Hilt_MainActivity extends p_2 implements b_2 {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Both constructors register the listener, so injection happens whichever constructor the
   * subclass uses.
   */
  Hilt_MainActivity() {
    registerInjectionListener();
  }

  private void registerInjectionListener() {
    // Injects members as soon as a context is available.
    R1(new OnContextAvailableListener() {
      @Override
      public void a(Context context) {
        injectIfNecessary();
      }
    });
  }

  private SavedStateHandleHolder cleanupHandle;

  /**
   * Runs after super.onCreate, so the base activity is already created when the holder is set up.
   */
  private void setupLifecycleHandle() {
    cleanupHandle = getComponentManager().b();
    // Y0() is handed over only when the holder's b() check passes; otherwise the holder is left as
    // returned.
    if (cleanupHandle.b()) {
      cleanupHandle.c(Y0());
    }
  }

  @Override
  public final Object S0() {
    return getComponentManager().S0();
  }

  @Override
  public ViewModelProvider.Factory X0() {
    // Wraps the base class's factory rather than replacing it, passing this activity along with
    // it.
    return a_2.a(this, super.X0());
  }

  public final ActivityComponentManager getComponentManager() {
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
      ((MainActivity_GeneratedInjector) S0()).injectMainActivity((MainActivity) d_2.a(this));
    }
  }

  /**
   * Passes the layout id to the base class and still registers the injection listener.
   */
  Hilt_MainActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerInjectionListener();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupLifecycleHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // cleanupHandle is null if onCreate never reached setupLifecycleHandle.
    if (cleanupHandle != null) {
      cleanupHandle.a();
    }
  }
}
