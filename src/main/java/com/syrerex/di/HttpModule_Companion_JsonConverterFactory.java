package com.syrerex.di;

import e70.b_2;

import m80.Converter;

import rz.Factory;
import rz.Preconditions;
import rz.Provider;

public final class HttpModule_Companion_JsonConverterFactory implements Factory<Converter.Factory> {
  private final Provider<b_2> jsonProvider;

  private HttpModule_Companion_JsonConverterFactory(Provider<b_2> jsonProvider) {
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Converter.Factory get() {
    // A b_2 is fetched from jsonProvider each time and passed to HttpModule.Companion, which
    // builds the converter factory from it.
    return jsonConverter(jsonProvider.get());
  }

  public static Converter.Factory jsonConverter(b_2 json) {
    return Preconditions.checkNotNullFromProvides(HttpModule.Companion.jsonConverter(json));
  }
}
