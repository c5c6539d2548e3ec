/*
 * Supplies the EmailCaptureViewModel key string. get() delegates to the static provide(), which
 * passes KeyModule.provide() through d_2.d and casts the result to String.
 */
package com.zensaro.companion.app.ui.registration;

import xq.b_2;
import xq.d_2;

public final class EmailCaptureViewModel_HiltModules_KeyModule_ProvideFactory implements b_2 {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return (String) d_2.d(EmailCaptureViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Java creates INSTANCE only when InstanceHolder is first accessed.
     */
    private static final EmailCaptureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmailCaptureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
