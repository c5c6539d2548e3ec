/*
 * Holds ProductRegistrationViewModel's fully qualified name as text, not a Class object.
 */
package com.syrerex.companion.app.ui.registration;

public final class ProductRegistrationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String className = "com.syrerex.companion.app.ui.registration.ProductRegistrationViewModel";
}
