/*
 * Builds a new RemoteDisplaySetupViewModel on every get; no dependencies are needed.
 */
package com.syrerex.companion.app.ui.remoteDisplaySetup;

import dagger.internal.Factory;

public final class RemoteDisplaySetupViewModel_Factory implements Factory<RemoteDisplaySetupViewModel> {
  @Override
  public RemoteDisplaySetupViewModel get() {
    return newInstance();
  }

  public static RemoteDisplaySetupViewModel newInstance() {
    return new RemoteDisplaySetupViewModel();
  }

  /**
   * Stateless, so one instance, built when this holder is first used, can be shared.
   */
  private static final class InstanceHolder {
    static final RemoteDisplaySetupViewModel_Factory INSTANCE = new RemoteDisplaySetupViewModel_Factory();
  }
}
