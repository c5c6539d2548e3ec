/*
 * Supplies ZipExtractor objects: create() returns one shared factory, while get() and
 * newInstance() build a new ZipExtractor on each call.
 */
package com.zensaro.sdk.cloud.bundle;

import dagger.internal.Factory;

public final class ZipExtractor_Factory implements Factory {
  @Override
  public ZipExtractor get() {
    return newInstance();
  }

  public static ZipExtractor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ZipExtractor newInstance() {
    return new ZipExtractor();
  }

  /**
   * The holder delays building the shared factory until create() first reads INSTANCE, as Java
   * initializes a nested class on first use.
   */
  private static final class InstanceHolder {
    private static final ZipExtractor_Factory INSTANCE = new ZipExtractor_Factory();
  }
}
