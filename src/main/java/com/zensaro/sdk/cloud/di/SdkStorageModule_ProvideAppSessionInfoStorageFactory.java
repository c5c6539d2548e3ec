/*
 * Builds the app-side SessionInfoStorage by handing a Context, an ObjectMapper and a
 * KeyStoreCipher to the module's provideAppSessionInfoStorage. It mirrors the other session
 * storage factory in every type, differing only in the module method it calls. get() resolves its
 * inputs anew on each call and keeps nothing.
 */
package com.zensaro.sdk.cloud.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zensaro.sdk.cloud.security.KeyStoreCipher;
import com.zensaro.sdk.cloud.storage.SessionInfoStorage;

public final class SdkStorageModule_ProvideAppSessionInfoStorageFactory implements xq.b_2 {
  private final SdkStorageModule module;

  private final mt.a_2 contextProvider;

  private final mt.a_2 mapperProvider;

  private final mt.a_2 cipherProvider;

  public SdkStorageModule_ProvideAppSessionInfoStorageFactory(SdkStorageModule module,
      mt.a_2 contextProvider, mt.a_2 mapperProvider,
      mt.a_2 cipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.cipherProvider = cipherProvider;
  }

  @Override
  public SessionInfoStorage get() {
    // The three providers are read left to right, and each result is cast before provide() sees
    // it.
    return provide(module, (Context) contextProvider.get(), (ObjectMapper) mapperProvider.get(), (KeyStoreCipher) cipherProvider.get());
  }

  public static SdkStorageModule_ProvideAppSessionInfoStorageFactory create(
      SdkStorageModule module, mt.a_2 contextProvider,
      mt.a_2 mapperProvider, mt.a_2 cipherProvider) {
    return new SdkStorageModule_ProvideAppSessionInfoStorageFactory(module, contextProvider, mapperProvider, cipherProvider);
  }

  public static SessionInfoStorage provide(SdkStorageModule instance, Context context,
      ObjectMapper mapper, KeyStoreCipher cipher) {
    // This static method lets wiring code bypass the providers when it already holds a context, a
    // mapper and a cipher.
    return (SessionInfoStorage) xq.d_2.d(instance.provideAppSessionInfoStorage(context, mapper, cipher));
  }
}
