/*
 * Builds V1SignatureLocator objects from a Cipher and an SdkStorageRepository, pulled from the two
 * stored providers each time get() runs; create() and the constructor only hold the providers.
 */
package com.zensaro.sdk.cloud.socket;

import com.zensaro.sdk.cloud.db.SdkStorageRepository;
import com.zensaro.security.Cipher;

import provider.Provider;

import injection.Factory;

public final class V1SignatureLocator_Factory implements Factory {
  private final Provider cipherProvider;

  private final Provider repositoryProvider;

  public V1SignatureLocator_Factory(Provider cipherProvider,
      Provider repositoryProvider) {
    this.cipherProvider = cipherProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public V1SignatureLocator get() {
    // Arguments are positional, cipher first and repository second, each cast from the untyped
    // provider result and failing with ClassCastException on a mismatched type.
    return newInstance((Cipher) cipherProvider.get(), (SdkStorageRepository) repositoryProvider.get());
  }

  public static V1SignatureLocator_Factory create(Provider cipherProvider,
      Provider repositoryProvider) {
    return new V1SignatureLocator_Factory(cipherProvider, repositoryProvider);
  }

  public static V1SignatureLocator newInstance(Cipher cipher, SdkStorageRepository repository) {
    return new V1SignatureLocator(cipher, repository);
  }
}
