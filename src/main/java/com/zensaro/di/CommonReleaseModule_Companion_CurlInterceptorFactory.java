/*
 * Dagger factory supplying the interceptor from CommonReleaseModule.Companion.createInterceptor;
 * get forwards to the static method, which calls createInterceptor again on every call and throws
 * through checkNotNullFromProvides on null.
 */
package com.zensaro.di;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonReleaseModule_Companion_CurlInterceptorFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return curlInterceptor();
  }

  public static Interceptor curlInterceptor() {
    return Preconditions.checkNotNullFromProvides(CommonReleaseModule.Companion.createInterceptor());
  }

  private static final class InstanceHolder {
    private static final CommonReleaseModule_Companion_CurlInterceptorFactory INSTANCE = new CommonReleaseModule_Companion_CurlInterceptorFactory();
  }
}
