/*
 * Holds the fully qualified class name of DonenessGuideViewModel as a string.
 */
package com.syrerex.common.donenessGuide;

public final class DonenessGuideViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String className = "com.syrerex.common.donenessGuide.DonenessGuideViewModel";
}
