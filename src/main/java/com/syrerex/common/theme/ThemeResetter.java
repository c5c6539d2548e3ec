/*
 * Offers a static reset() entry point that performs no work.
 */
package com.syrerex.common.theme;

public abstract class ThemeResetter {
  public static void reset() {
  }
}
