/*
 * Creates WeberIdTeaserViewModel, which takes no constructor arguments. get() delegates to
 * newInstance, and a private holder class keeps one shared factory instance.
 */
package com.syrerex.companion.app.ui.weberid;

import dagger.internal.Factory;

public final class WeberIdTeaserViewModel_Factory implements Factory<WeberIdTeaserViewModel> {
  @Override
  public WeberIdTeaserViewModel get() {
    return newInstance();
  }

  public static WeberIdTeaserViewModel newInstance() {
    return new WeberIdTeaserViewModel();
  }

  private static final class InstanceHolder {
    static final WeberIdTeaserViewModel_Factory INSTANCE = new WeberIdTeaserViewModel_Factory();
  }
}
