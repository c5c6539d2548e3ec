/*
 * Dagger factory for InitializeFirebase. get() resolves an Android Context from its provider on
 * each call, and newInstance wraps the constructor for callers that already hold a Context.
 */
package com.syrerex.companion.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InitializeFirebase_Factory implements Factory<InitializeFirebase> {
  private final Provider<Context> contextProvider;

  private InitializeFirebase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InitializeFirebase get() {
    return newInstance(contextProvider.get());
  }

  public static InitializeFirebase newInstance(Context context) {
    return new InitializeFirebase(context);
  }
}
