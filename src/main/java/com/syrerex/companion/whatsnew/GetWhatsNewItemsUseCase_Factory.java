package com.syrerex.companion.whatsnew;

import android.content.Context;

import rz.c_2;
import rz.g_2;

public final class GetWhatsNewItemsUseCase_Factory implements c_2 {
  private final g_2 contextProvider;

  private GetWhatsNewItemsUseCase_Factory(g_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The context is fetched anew on every call, so each call returns a new use case.
   */
  @Override
  public GetWhatsNewItemsUseCase get() {
    return newInstance((Context) contextProvider.get());
  }

  public static GetWhatsNewItemsUseCase newInstance(Context context) {
    return new GetWhatsNewItemsUseCase(context);
  }
}
