/*
 * Supplies the HTTP log Interceptor from HttpModule.Companion, which takes no inputs. get()
 * delegates to the static method, which throws a NullPointerException if the result is null.
 */
package com.syrerex.di;

import okhttp3.Interceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpModule_Companion_HttpLogInterceptorFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return httpLogInterceptor();
  }

  public static Interceptor httpLogInterceptor() {
    return Preconditions.checkNotNullFromProvides(HttpModule.Companion.httpLogInterceptor());
  }

  /**
   * Holds one factory instance, which the JVM creates when this nested class is first loaded.
   */
  private static final class InstanceHolder {
    static final HttpModule_Companion_HttpLogInterceptorFactory INSTANCE = new HttpModule_Companion_HttpLogInterceptorFactory();
  }
}
