/*
 * Creates DefaultDispatcherProvider objects, which need no dependencies; both get() and
 * newInstance construct a new one on every call, with nothing cached.
 */
package com.zensaro.util;

import injection.Factory;

public final class DefaultDispatcherProvider_Factory implements Factory {
  @Override
  public DefaultDispatcherProvider get() {
    return newInstance();
  }

  public static DefaultDispatcherProvider newInstance() {
    return new DefaultDispatcherProvider();
  }

  private static final class InstanceHolder {
    private static final DefaultDispatcherProvider_Factory INSTANCE = new DefaultDispatcherProvider_Factory();
  }
}
