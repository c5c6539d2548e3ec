/*
 * Creates a DefaultDirectusQueryTypeRepository through its no-argument constructor. Both get and
 * newInstance build a new repository on each call, and the factory holds no state or dependencies.
 */
package com.syrerex.directus;

import dagger.internal.Factory;

public final class DefaultDirectusQueryTypeRepository_Factory implements Factory<DefaultDirectusQueryTypeRepository> {
  @Override
  public DefaultDirectusQueryTypeRepository get() {
    return newInstance();
  }

  public static DefaultDirectusQueryTypeRepository newInstance() {
    return new DefaultDirectusQueryTypeRepository();
  }

  private static final class InstanceHolder {
    static final DefaultDirectusQueryTypeRepository_Factory INSTANCE = new DefaultDirectusQueryTypeRepository_Factory();
  }
}
