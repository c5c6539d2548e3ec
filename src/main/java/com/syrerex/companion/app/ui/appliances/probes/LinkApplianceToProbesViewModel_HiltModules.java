/*
 * Groups the binding and key modules for this view model; the private constructors stop any code
 * outside these classes from creating them.
 */
package com.syrerex.companion.app.ui.appliances.probes;

public final class LinkApplianceToProbesViewModel_HiltModules {
  private LinkApplianceToProbesViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a constant true, which the key module's ProvideFactory exposes as its value.
     */
    public static boolean provide() {
      return true;
    }
  }
}
