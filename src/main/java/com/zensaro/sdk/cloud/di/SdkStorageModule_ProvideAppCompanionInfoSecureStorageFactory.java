/*
 * Creates the app-side CompanionInfoStorage from a Context, an ObjectMapper and a KeyStoreCipher
 * via the module's provideAppCompanionInfoStorage. A sibling factory returns the same type from
 * the same three input types through a different module method. Keeping the method name right is
 * what keeps the two bindings apart.
 */
package com.zensaro.sdk.cloud.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zensaro.sdk.cloud.security.KeyStoreCipher;
import com.zensaro.sdk.cloud.storage.CompanionInfoStorage;

public final class SdkStorageModule_ProvideAppCompanionInfoSecureStorageFactory implements xq.b_2 {
  private final SdkStorageModule module;

  private final mt.a_2 contextProvider;

  private final mt.a_2 mapperProvider;

  private final mt.a_2 cipherProvider;

  public SdkStorageModule_ProvideAppCompanionInfoSecureStorageFactory(SdkStorageModule module,
      mt.a_2 contextProvider, mt.a_2 mapperProvider,
      mt.a_2 cipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.cipherProvider = cipherProvider;
  }

  @Override
  public CompanionInfoStorage get() {
    // Argument order fixes the query order: context, mapper, cipher. A provider of the wrong type
    // fails at its cast.
    return provide(module, (Context) contextProvider.get(), (ObjectMapper) mapperProvider.get(), (KeyStoreCipher) cipherProvider.get());
  }

  public static SdkStorageModule_ProvideAppCompanionInfoSecureStorageFactory create(
      SdkStorageModule module, mt.a_2 contextProvider,
      mt.a_2 mapperProvider, mt.a_2 cipherProvider) {
    return new SdkStorageModule_ProvideAppCompanionInfoSecureStorageFactory(module, contextProvider, mapperProvider, cipherProvider);
  }

  public static CompanionInfoStorage provide(SdkStorageModule instance, Context context,
      ObjectMapper mapper, KeyStoreCipher cipher) {
    // The module's value goes through xq.d_2.d before being cast to CompanionInfoStorage.
    return (CompanionInfoStorage) xq.d_2.d(instance.provideAppCompanionInfoStorage(context, mapper, cipher));
  }
}
