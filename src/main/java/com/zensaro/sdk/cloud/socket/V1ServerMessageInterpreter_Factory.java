/*
 * Builds V1ServerMessageInterpreter objects from an ObjectMapper and a V1SignatureLocator. The
 * constructor only stores the two providers, and they are queried on every get(), never earlier.
 */
package com.zensaro.sdk.cloud.socket;

import com.fasterxml.jackson.databind.ObjectMapper;

import provider.Provider;

import injection.Factory;

public final class V1ServerMessageInterpreter_Factory implements Factory {
  private final Provider mapperProvider;

  private final Provider locatorProvider;

  public V1ServerMessageInterpreter_Factory(Provider mapperProvider,
      Provider locatorProvider) {
    this.mapperProvider = mapperProvider;
    this.locatorProvider = locatorProvider;
  }

  @Override
  public V1ServerMessageInterpreter get() {
    // The providers are untyped, so each result is cast; a provider yielding the wrong type fails
    // here with ClassCastException.
    return newInstance((ObjectMapper) mapperProvider.get(), (V1SignatureLocator) locatorProvider.get());
  }

  public static V1ServerMessageInterpreter_Factory create(Provider mapperProvider,
      Provider locatorProvider) {
    return new V1ServerMessageInterpreter_Factory(mapperProvider, locatorProvider);
  }

  public static V1ServerMessageInterpreter newInstance(ObjectMapper mapper,
      V1SignatureLocator locator) {
    return new V1ServerMessageInterpreter(mapper, locator);
  }
}
