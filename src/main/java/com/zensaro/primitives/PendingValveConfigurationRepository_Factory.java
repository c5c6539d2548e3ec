/*
 * Supplies PendingValveConfigurationRepository through Dagger's Factory interface. It needs no
 * dependencies, so each get() call returns a new repository built by newInstance.
 */
package com.zensaro.primitives;

import dagger.internal.Factory;

public final class PendingValveConfigurationRepository_Factory implements Factory<PendingValveConfigurationRepository> {
  @Override
  public PendingValveConfigurationRepository get() {
    return newInstance();
  }

  public static PendingValveConfigurationRepository newInstance() {
    return new PendingValveConfigurationRepository();
  }

  /**
   * Holds one shared factory, which the JVM creates when this holder class is first loaded by the
   * runtime.
   */
  private static final class InstanceHolder {
    private static final PendingValveConfigurationRepository_Factory INSTANCE = new PendingValveConfigurationRepository_Factory();
  }
}
