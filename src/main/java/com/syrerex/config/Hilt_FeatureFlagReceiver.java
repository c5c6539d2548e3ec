/*
 * A BroadcastReceiver base that has Hilt set the dependencies of its FeatureFlagReceiver subclass
 * the first time onReceive runs. A volatile flag and a lock make sure that concurrent broadcasts
 * inject only once.
 */
package com.syrerex.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FeatureFlagReceiver extends BroadcastReceiver {
  /**
   * Volatile so that the unlocked check sees a true that was written under the lock.
   */
  private volatile boolean injected = false;

  private final Object lock = new Object();

  // Injects dependencies only once, on the first broadcast received.
  protected void inject(Context context) {
    if (!injected) {
      synchronized (lock) {
        if (!injected) {
          ((FeatureFlagReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).inject(UnsafeCasts.<FeatureFlagReceiver>unsafeCast(this));
          // This is set only after inject returns, so if injection throws the flag stays false and
          // the next broadcast tries again.
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
