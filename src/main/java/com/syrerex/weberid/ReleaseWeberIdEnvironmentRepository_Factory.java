/*
 * Creates ReleaseWeberIdEnvironmentRepository instances with no dependencies, so each get()
 * returns a new object.
 */
package com.syrerex.weberid;

import dagger.internal.Factory;

public final class ReleaseWeberIdEnvironmentRepository_Factory implements Factory {
  public static ReleaseWeberIdEnvironmentRepository newInstance() {
    return new ReleaseWeberIdEnvironmentRepository();
  }

  @Override
  public ReleaseWeberIdEnvironmentRepository get() {
    return newInstance();
  }

  /**
   * The JVM creates INSTANCE only when this nested class is first touched.
   */
  private static final class InstanceHolder {
    static final ReleaseWeberIdEnvironmentRepository_Factory INSTANCE = new ReleaseWeberIdEnvironmentRepository_Factory();
  }
}
