package com.syrerex.di;

import kotlinx.serialization.json.Json;

import retrofit2.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HttpModule_Companion_JsonConverterFactory implements Factory<Converter.Factory> {
  private final Provider<Json> jsonProvider;

  private HttpModule_Companion_JsonConverterFactory(Provider<Json> jsonProvider) {
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Converter.Factory get() {
    // A Json is fetched from jsonProvider each time and passed to HttpModule.Companion, which
    // builds the converter factory from it.
    return jsonConverter(jsonProvider.get());
  }

  public static Converter.Factory jsonConverter(Json json) {
    return Preconditions.checkNotNullFromProvides(HttpModule.Companion.jsonConverter(json));
  }
}
