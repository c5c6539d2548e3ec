package com.syrerex.di;

import e70.b_2;

import rz.Factory;
import rz.Preconditions;

public final class JsonModule_Companion_JsonFactory implements Factory<b_2> {
  @Override
  public b_2 get() {
    return json();
  }

  /**
   * Takes no inputs. JsonModule.Companion builds the b_2, which is returned after the check.
   */
  public static b_2 json() {
    return Preconditions.checkNotNullFromProvides(JsonModule.Companion.json());
  }

  private static final class InstanceHolder {
    static final JsonModule_Companion_JsonFactory INSTANCE = new JsonModule_Companion_JsonFactory();
  }
}
