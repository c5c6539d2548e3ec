/*
 * Offers a static initialize() entry point that performs no work.
 */
package com.syrerex.common.theme;

public abstract class ThemeInitializer {
  public static void initialize() {
  }
}
