/*
 * Dagger factory for ApplianceControllerRepositoryImpl, which needs no dependencies; get() defers
 * to static newInstance(), so each call returns a fresh object.
 */
package com.zensaro;

import com.syrerex.ApplianceControllerRepositoryImpl;

import dagger.internal.Factory;

public final class ApplianceControllerRepositoryImpl_Factory implements Factory {
  @Override
  public ApplianceControllerRepositoryImpl get() {
    return newInstance();
  }

  public static ApplianceControllerRepositoryImpl newInstance() {
    return new ApplianceControllerRepositoryImpl();
  }

  /**
   * Holder-class idiom: the JVM builds INSTANCE once, on first access to this nested class.
   */
  private static final class InstanceHolder {
    private static final ApplianceControllerRepositoryImpl_Factory INSTANCE = new ApplianceControllerRepositoryImpl_Factory();
  }
}
