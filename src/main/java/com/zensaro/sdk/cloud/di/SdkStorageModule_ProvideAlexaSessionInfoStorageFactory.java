/*
 * Produces a SessionInfoStorage by passing a Context, an ObjectMapper and a KeyStoreCipher to the
 * module's session storage method. Its inputs and output match the app session factory exactly, so
 * the compiler cannot catch the two being swapped in wiring. get() resolves fresh inputs on every
 * call and holds no storage object.
 */
package com.zensaro.sdk.cloud.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zensaro.sdk.cloud.security.KeyStoreCipher;
import com.zensaro.sdk.cloud.storage.SessionInfoStorage;

public final class SdkStorageModule_ProvideAlexaSessionInfoStorageFactory implements xq.b_2 {
  private final SdkStorageModule module;

  private final mt.a_2 contextProvider;

  private final mt.a_2 mapperProvider;

  private final mt.a_2 cipherProvider;

  public SdkStorageModule_ProvideAlexaSessionInfoStorageFactory(SdkStorageModule module,
      mt.a_2 contextProvider, mt.a_2 mapperProvider,
      mt.a_2 cipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.cipherProvider = cipherProvider;
  }

  @Override
  public SessionInfoStorage get() {
    // Context is resolved first, then the mapper, then the cipher. Each is cast to its expected
    // type before provide() runs.
    return provide(module, (Context) contextProvider.get(), (ObjectMapper) mapperProvider.get(), (KeyStoreCipher) cipherProvider.get());
  }

  public static SdkStorageModule_ProvideAlexaSessionInfoStorageFactory create(
      SdkStorageModule module, mt.a_2 contextProvider,
      mt.a_2 mapperProvider, mt.a_2 cipherProvider) {
    return new SdkStorageModule_ProvideAlexaSessionInfoStorageFactory(module, contextProvider, mapperProvider, cipherProvider);
  }

  public static SessionInfoStorage provide(SdkStorageModule instance, Context context,
      ObjectMapper mapper, KeyStoreCipher cipher) {
    // Every call goes back to the module, so whether callers share one storage object is decided
    // outside this factory.
    return (SessionInfoStorage) xq.d_2.d(instance.provideAlexaSessionInfoStorage(context, mapper, cipher));
  }
}
