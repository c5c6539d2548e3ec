/*
 * Groups two nested module classes for DonenessGuideViewModel, and private constructors keep any
 * of the three from being instantiated.
 */
package com.syrerex.common.donenessGuide;

public final class DonenessGuideViewModel_HiltModules {
  private DonenessGuideViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, and takes no inputs.
     */
    public static boolean provide() {
      return true;
    }
  }
}
