/*
 * Provides a WebSocketConnectionRepository from
 * SdkModule.Companion.webSocketConnectionRepository() and refuses a null result.
 */
package com.syrerex.sdk.cloud;

import com.syrerex.WebSocketConnectionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_Companion_WebSocketConnectionRepositoryFactory implements Factory<WebSocketConnectionRepository> {
  @Override
  public WebSocketConnectionRepository get() {
    return provideWebSocketConnectionRepository();
  }

  public static WebSocketConnectionRepository provideWebSocketConnectionRepository() {
    // checkNotNullFromProvides returns its argument unchanged when it is non-null and throws a
    // NullPointerException otherwise.
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.webSocketConnectionRepository());
  }

  /**
   * INSTANCE is created lazily, on first access to this nested class. The JVM's
   * class-initialization guarantee makes that creation happen exactly once.
   */
  private static final class InstanceHolder {
    static final SdkModule_Companion_WebSocketConnectionRepositoryFactory INSTANCE = new SdkModule_Companion_WebSocketConnectionRepositoryFactory();
  }
}
