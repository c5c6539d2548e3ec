/*
 * Stores the same fully qualified DonenessGuideViewModel class name as the Binds lazy map key.
 */
package com.syrerex.common.donenessGuide;

public final class DonenessGuideViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String className = "com.syrerex.common.donenessGuide.DonenessGuideViewModel";
}
