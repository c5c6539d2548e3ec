/*
 * Reads the language code string resource through the given context.
 */
package com.zensaro.common.helpers

import android.content.Context
import com.zensaro.common.utils.R

class LocaleHelper(private val context: Context) {
  
  fun getLanguageCode(): String = context.getString(R.string.language_code)
  
  companion object
}
