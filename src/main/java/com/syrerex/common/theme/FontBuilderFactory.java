/*
 * Creates a new Font.Builder that loads a font from the given resource id.
 */
package com.syrerex.common.theme;

import android.content.res.Resources;
import android.graphics.fonts.Font;

public abstract class FontBuilderFactory {
  public static Font.Builder create(Resources resources, int resourceId) {
    return new Font.Builder(resources, resourceId);
  }
}
