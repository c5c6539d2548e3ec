package com.syrerex.di;

import kotlinx.serialization.json.Json;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsonModule_Companion_JsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return json();
  }

  /**
   * Takes no inputs. JsonModule.Companion builds the Json, which is returned after the check.
   */
  public static Json json() {
    return Preconditions.checkNotNullFromProvides(JsonModule.Companion.json());
  }

  private static final class InstanceHolder {
    static final JsonModule_Companion_JsonFactory INSTANCE = new JsonModule_Companion_JsonFactory();
  }
}
