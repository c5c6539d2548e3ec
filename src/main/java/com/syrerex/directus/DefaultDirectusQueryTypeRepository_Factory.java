package com.syrerex.directus;

import rz.c_2;

public final class DefaultDirectusQueryTypeRepository_Factory implements c_2<DefaultDirectusQueryTypeRepository> {
  @Override
  public DefaultDirectusQueryTypeRepository get() {
    return newInstance();
  }

  /**
   * Each call constructs a new repository. Nothing is cached here, so any sharing of one instance
   * is not this factory's job.
   */
  public static DefaultDirectusQueryTypeRepository newInstance() {
    return new DefaultDirectusQueryTypeRepository();
  }

  private static final class InstanceHolder {
    static final DefaultDirectusQueryTypeRepository_Factory INSTANCE = new DefaultDirectusQueryTypeRepository_Factory();
  }
}
