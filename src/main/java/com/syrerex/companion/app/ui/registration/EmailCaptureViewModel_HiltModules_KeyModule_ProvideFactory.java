package com.syrerex.companion.app.ui.registration;

import dagger.internal.Factory;

/**
 * Hands out the same constant as KeyModule.provide, boxed as a Boolean to fit Factory.
 */
public final class EmailCaptureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return EmailCaptureViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created on the first access to this holder, under the class-initialisation locking
   * of the JVM.
   */
  private static final class InstanceHolder {
    static final EmailCaptureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmailCaptureViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
