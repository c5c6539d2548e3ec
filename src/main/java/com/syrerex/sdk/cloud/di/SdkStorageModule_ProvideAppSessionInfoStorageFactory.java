/*
 * Supplies a SessionInfoStorage for the app session by taking a Context, an ObjectMapper and a
 * KeyStoreCipher from three providers and handing them to
 * SdkStorageModule.createAppSessionInfoStorage. A caller builds the factory with create, and each
 * get() then resolves all three dependencies and goes through the static provide method, which
 * turns a null result into a NullPointerException.
 */
package com.syrerex.sdk.cloud.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.syrerex.sdk.cloud.security.KeyStoreCipher;
import com.syrerex.sdk.cloud.storage.SessionInfoStorage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SdkStorageModule_ProvideAppSessionInfoStorageFactory implements Factory {
  private final SdkStorageModule module;

  /**
   * The three providers are stored untyped and cast in get(), so each one must hand back the type
   * its name suggests or get() throws ClassCastException.
   */
  private final Provider contextProvider;

  private final Provider mapperProvider;

  private final Provider cipherProvider;

  private SdkStorageModule_ProvideAppSessionInfoStorageFactory(SdkStorageModule module,
      Provider contextProvider, Provider mapperProvider,
      Provider cipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.cipherProvider = cipherProvider;
  }

  @Override
  public SessionInfoStorage get() {
    // Nothing is cached here, so every call fetches fresh values from the providers and runs the
    // module method again; any single-instance behaviour has to come from whatever wraps this
    // factory.
    return provideAppSessionInfoStorage(module, (Context) contextProvider.get(), (ObjectMapper) mapperProvider.get(), (KeyStoreCipher) cipherProvider.get());
  }

  public static SdkStorageModule_ProvideAppSessionInfoStorageFactory create(SdkStorageModule module,
      Provider contextProvider, Provider mapperProvider,
      Provider cipherProvider) {
    return new SdkStorageModule_ProvideAppSessionInfoStorageFactory(module, contextProvider, mapperProvider, cipherProvider);
  }

  public static SessionInfoStorage provideAppSessionInfoStorage(SdkStorageModule instance,
      Context context, ObjectMapper mapper, KeyStoreCipher cipher) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createAppSessionInfoStorage(context, mapper, cipher));
  }
}
