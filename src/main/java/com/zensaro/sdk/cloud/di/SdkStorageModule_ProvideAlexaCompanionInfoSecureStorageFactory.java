/*
 * Builds a CompanionInfoStorage from a Context, a Jackson ObjectMapper and a KeyStoreCipher by
 * calling one of two module methods that return this type. The other one, used by the app
 * companion factory, takes the same three input types. Only the module method called here
 * separates the two bindings.
 */
package com.zensaro.sdk.cloud.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zensaro.sdk.cloud.security.KeyStoreCipher;
import com.zensaro.sdk.cloud.storage.CompanionInfoStorage;

public final class SdkStorageModule_ProvideAlexaCompanionInfoSecureStorageFactory implements xq.b_2 {
  private final SdkStorageModule module;

  private final mt.a_2 contextProvider;

  private final mt.a_2 mapperProvider;

  private final mt.a_2 cipherProvider;

  public SdkStorageModule_ProvideAlexaCompanionInfoSecureStorageFactory(SdkStorageModule module,
      mt.a_2 contextProvider, mt.a_2 mapperProvider,
      mt.a_2 cipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.cipherProvider = cipherProvider;
  }

  @Override
  public CompanionInfoStorage get() {
    // Providers are queried in the order context, mapper, cipher. The three casts fail at runtime
    // if the graph hands over other types.
    return provide(module, (Context) contextProvider.get(), (ObjectMapper) mapperProvider.get(), (KeyStoreCipher) cipherProvider.get());
  }

  public static SdkStorageModule_ProvideAlexaCompanionInfoSecureStorageFactory create(
      SdkStorageModule module, mt.a_2 contextProvider,
      mt.a_2 mapperProvider, mt.a_2 cipherProvider) {
    return new SdkStorageModule_ProvideAlexaCompanionInfoSecureStorageFactory(module, contextProvider, mapperProvider, cipherProvider);
  }

  public static CompanionInfoStorage provide(SdkStorageModule instance, Context context,
      ObjectMapper mapper, KeyStoreCipher cipher) {
    // Result passes through xq.d_2.d and is cast back to CompanionInfoStorage.
    return (CompanionInfoStorage) xq.d_2.d(instance.provideAlexaCompanionInfoStorage(context, mapper, cipher));
  }
}
