/*
 * Fills MainActivity's dependencies once a context is attached. Both constructors register a
 * callback whose a(Context) runs inject(). inject() casts j0() from a lazily built
 * ActivityComponentManager to MainActivity_GeneratedInjector and hands this activity over, and the
 * injected flag blocks repeat runs. getDefaultViewModelProviderFactory returns what uq.a_2.a
 * builds from this activity and the superclass's default factory.
 */
package com.zensaro.companion.app.ui;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import uq.a_2;

import wq.b_2;
import wq.d_2;

public abstract class Hilt_MainActivity extends ComponentActivity implements b_2 {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MainActivity() {
    // Registering here puts the callback in place before the activity is given any context, so
    // injection cannot be missed.
    registerOnContextAvailableListener();
  }

  public final ActivityComponentManager componentManager() {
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

  @Override
  public final Object j0() {
    return componentManager().j0();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) j0()).inject((MainActivity) d_2.a(this));
    }
  }

  /**
   * Does the same as the no-argument constructor, but forwards the layout id to
   * ComponentActivity(int).
   */
  Hilt_MainActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerOnContextAvailableListener();
  }

  // Injects once a context is attached to the activity.
  private void registerOnContextAvailableListener() {
    r1(new c.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
