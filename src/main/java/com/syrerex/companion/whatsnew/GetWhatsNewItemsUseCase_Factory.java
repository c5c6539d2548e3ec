/*
 * Supplies GetWhatsNewItemsUseCase to Dagger: get() reads a Context from the single provider and
 * passes it to newInstance, which constructs a new use case on every call.
 */
package com.syrerex.companion.whatsnew;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetWhatsNewItemsUseCase_Factory implements Factory {
  private final Provider contextProvider;

  private GetWhatsNewItemsUseCase_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetWhatsNewItemsUseCase get() {
    return newInstance((Context) contextProvider.get());
  }

  public static GetWhatsNewItemsUseCase newInstance(Context context) {
    return new GetWhatsNewItemsUseCase(context);
  }
}
