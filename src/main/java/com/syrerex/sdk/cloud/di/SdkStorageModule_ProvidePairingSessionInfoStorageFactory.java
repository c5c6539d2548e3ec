package com.syrerex.sdk.cloud.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.syrerex.sdk.cloud.security.KeyStoreCipher;
import com.syrerex.sdk.cloud.storage.PairingSessionInfoStorage;

import rz.c_2;
import rz.g_2;

/**
 * Same shape as the app session storage factory, but it calls providePairingSessionInfoStorage.
 * Nothing is cached, so each get() calls the module again.
 */
public final class SdkStorageModule_ProvidePairingSessionInfoStorageFactory implements c_2 {
  private final SdkStorageModule module;

  private final g_2 contextProvider;

  private final g_2 mapperProvider;

  private final g_2 cipherProvider;

  private SdkStorageModule_ProvidePairingSessionInfoStorageFactory(SdkStorageModule module,
      g_2 contextProvider, g_2 mapperProvider,
      g_2 cipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.cipherProvider = cipherProvider;
  }

  @Override
  public PairingSessionInfoStorage get() {
    return providePairingSessionInfoStorage(module, (Context) contextProvider.get(), (ObjectMapper) mapperProvider.get(), (KeyStoreCipher) cipherProvider.get());
  }

  /**
   * All three providers share the type g_2. Keep the order context, mapper, cipher: a swap
   * compiles and only fails in get() with ClassCastException.
   */
  public static SdkStorageModule_ProvidePairingSessionInfoStorageFactory create(
      SdkStorageModule module, g_2 contextProvider,
      g_2 mapperProvider, g_2 cipherProvider) {
    return new SdkStorageModule_ProvidePairingSessionInfoStorageFactory(module, contextProvider, mapperProvider, cipherProvider);
  }

  public static PairingSessionInfoStorage providePairingSessionInfoStorage(SdkStorageModule instance,
      Context context, ObjectMapper mapper, KeyStoreCipher cipher) {
    return (PairingSessionInfoStorage) rz.f_2.d(instance.providePairingSessionInfoStorage(context, mapper, cipher));
  }
}
