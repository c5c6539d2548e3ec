/*
 * Dagger factory that builds a new DefaultDirectusQueryTypeRepository with its no-argument
 * constructor on each get.
 */
package com.zensaro.directus;

import dagger.internal.Factory;

public final class DefaultDirectusQueryTypeRepository_Factory implements Factory<DefaultDirectusQueryTypeRepository> {
  @Override
  public DefaultDirectusQueryTypeRepository get() {
    return newInstance();
  }

  public static DefaultDirectusQueryTypeRepository newInstance() {
    return new DefaultDirectusQueryTypeRepository();
  }

  /**
   * One shared factory instance, created when InstanceHolder is first loaded.
   */
  private static final class InstanceHolder {
    private static final DefaultDirectusQueryTypeRepository_Factory INSTANCE = new DefaultDirectusQueryTypeRepository_Factory();
  }
}
