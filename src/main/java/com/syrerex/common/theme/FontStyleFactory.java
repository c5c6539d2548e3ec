/*
 * Creates a FontStyle from a weight and a slant value.
 */
package com.syrerex.common.theme;

import android.graphics.fonts.FontStyle;

public abstract class FontStyleFactory {
  public static FontStyle create(int weight, int slant) {
    return new FontStyle(weight, slant);
  }
}
