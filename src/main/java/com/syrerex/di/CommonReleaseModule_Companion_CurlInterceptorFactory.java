/*
 * Supplies the curl Interceptor from CommonReleaseModule.Companion, which needs no inputs. get()
 * delegates to the static method, which rejects a null result with a NullPointerException.
 */
package com.syrerex.di;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonReleaseModule_Companion_CurlInterceptorFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return curlInterceptor();
  }

  public static Interceptor curlInterceptor() {
    return Preconditions.checkNotNullFromProvides(CommonReleaseModule.Companion.curlInterceptor());
  }

  /**
   * Holds one factory instance, which the JVM creates when this nested class is first loaded.
   */
  private static final class InstanceHolder {
    static final CommonReleaseModule_Companion_CurlInterceptorFactory INSTANCE = new CommonReleaseModule_Companion_CurlInterceptorFactory();
  }
}
