/*
 * Builds a SessionInfoStorage through SdkStorageModule.createAlexaSessionInfoStorage, given an
 * Android Context, a Jackson ObjectMapper and a KeyStoreCipher. create keeps the module and one
 * provider per input. get() resolves context, mapper and cipher in that order and passes them to
 * the static proxy, which throws NullPointerException if the module returns null.
 */
package com.syrerex.sdk.cloud.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.syrerex.sdk.cloud.security.KeyStoreCipher;
import com.syrerex.sdk.cloud.storage.SessionInfoStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkStorageModule_ProvideAlexaSessionInfoStorageFactory implements Factory<SessionInfoStorage> {
  private final SdkStorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ObjectMapper> mapperProvider;

  private final Provider<KeyStoreCipher> cipherProvider;

  private SdkStorageModule_ProvideAlexaSessionInfoStorageFactory(SdkStorageModule module,
      Provider<Context> contextProvider, Provider<ObjectMapper> mapperProvider,
      Provider<KeyStoreCipher> cipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.cipherProvider = cipherProvider;
  }

  @Override
  public SessionInfoStorage get() {
    // Nothing is cached: each call resolves the three providers and asks the module for a storage
    // object again.
    return proxyProvideAlexaSessionInfoStorage(module, contextProvider.get(), mapperProvider.get(), cipherProvider.get());
  }

  public static SdkStorageModule_ProvideAlexaSessionInfoStorageFactory create(SdkStorageModule module,
      Provider<Context> contextProvider, Provider<ObjectMapper> mapperProvider,
      Provider<KeyStoreCipher> cipherProvider) {
    return new SdkStorageModule_ProvideAlexaSessionInfoStorageFactory(module, contextProvider, mapperProvider, cipherProvider);
  }

  public static SessionInfoStorage proxyProvideAlexaSessionInfoStorage(SdkStorageModule instance,
      Context context, ObjectMapper mapper, KeyStoreCipher cipher) {
    // This factory takes the same three input types as the two companion-info storage factories in
    // this package; only the module method called differs.
    return Preconditions.checkNotNullFromProvides(instance.createAlexaSessionInfoStorage(context, mapper, cipher));
  }
}
