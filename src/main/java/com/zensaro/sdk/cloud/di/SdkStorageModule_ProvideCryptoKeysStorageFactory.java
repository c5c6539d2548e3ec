/*
 * Produces a CryptoKeysStorage by passing a Context, an ObjectMapper and a KeyStoreCipher to the
 * module's provideCryptoKeysStorage. It takes the same three input types as the companion and
 * session storage factories, so only the module method called decides what is built. get() fetches
 * all inputs anew on each call.
 */
package com.zensaro.sdk.cloud.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zensaro.sdk.cloud.security.KeyStoreCipher;
import com.zensaro.sdk.cloud.storage.CryptoKeysStorage;

public final class SdkStorageModule_ProvideCryptoKeysStorageFactory implements xq.b_2 {
  private final SdkStorageModule module;

  private final mt.a_2 contextProvider;

  private final mt.a_2 mapperProvider;

  private final mt.a_2 cipherProvider;

  public SdkStorageModule_ProvideCryptoKeysStorageFactory(SdkStorageModule module,
      mt.a_2 contextProvider, mt.a_2 mapperProvider,
      mt.a_2 cipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.cipherProvider = cipherProvider;
  }

  @Override
  public CryptoKeysStorage get() {
    // The query order is context, mapper, cipher, and each cast fails at runtime on a mismatched
    // type.
    return provide(module, (Context) contextProvider.get(), (ObjectMapper) mapperProvider.get(), (KeyStoreCipher) cipherProvider.get());
  }

  public static SdkStorageModule_ProvideCryptoKeysStorageFactory create(SdkStorageModule module,
      mt.a_2 contextProvider, mt.a_2 mapperProvider,
      mt.a_2 cipherProvider) {
    return new SdkStorageModule_ProvideCryptoKeysStorageFactory(module, contextProvider, mapperProvider, cipherProvider);
  }

  public static CryptoKeysStorage provide(SdkStorageModule instance, Context context,
      ObjectMapper mapper, KeyStoreCipher cipher) {
    // The module's value goes through xq.d_2.d and is cast to CryptoKeysStorage; no copy is kept.
    return (CryptoKeysStorage) xq.d_2.d(instance.provideCryptoKeysStorage(context, mapper, cipher));
  }
}
