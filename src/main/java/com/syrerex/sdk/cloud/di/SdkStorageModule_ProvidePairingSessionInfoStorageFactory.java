/*
 * Supplies a PairingSessionInfoStorage through SdkStorageModule.providePairingSessionInfoStorage,
 * built the same way as the app session factory but calling a different module method. get()
 * resolves the Context, ObjectMapper and KeyStoreCipher, in that order, from three stored
 * providers. The static provide method then calls the module and throws NullPointerException on a
 * null result.
 */
package com.syrerex.sdk.cloud.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.syrerex.sdk.cloud.security.KeyStoreCipher;
import com.syrerex.sdk.cloud.storage.PairingSessionInfoStorage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SdkStorageModule_ProvidePairingSessionInfoStorageFactory implements Factory {
  private final SdkStorageModule module;

  private final Provider contextProvider;

  private final Provider mapperProvider;

  private final Provider cipherProvider;

  private SdkStorageModule_ProvidePairingSessionInfoStorageFactory(SdkStorageModule module,
      Provider contextProvider, Provider mapperProvider,
      Provider cipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.cipherProvider = cipherProvider;
  }

  @Override
  public PairingSessionInfoStorage get() {
    // Each call resolves all three providers and builds through the module again, because this
    // class caches nothing between calls.
    return providePairingSessionInfoStorage(module, (Context) contextProvider.get(), (ObjectMapper) mapperProvider.get(), (KeyStoreCipher) cipherProvider.get());
  }

  /**
   * All three providers share the type Provider. Keep the order context, mapper, cipher: a swap
   * compiles and only fails in get() with ClassCastException.
   */
  public static SdkStorageModule_ProvidePairingSessionInfoStorageFactory create(
      SdkStorageModule module, Provider contextProvider,
      Provider mapperProvider, Provider cipherProvider) {
    return new SdkStorageModule_ProvidePairingSessionInfoStorageFactory(module, contextProvider, mapperProvider, cipherProvider);
  }

  public static PairingSessionInfoStorage providePairingSessionInfoStorage(SdkStorageModule instance,
      Context context, ObjectMapper mapper, KeyStoreCipher cipher) {
    // This method is static, so code that already holds the three values can build the storage
    // without a factory instance. A null from the module becomes a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePairingSessionInfoStorage(context, mapper, cipher));
  }
}
