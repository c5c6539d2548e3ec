/*
 * Exposes the language code of the locale reported by LocaleHelper.
 */
package com.syrerex.companion.app.ui.settings

import androidx.lifecycle.ViewModel
import com.syrerex.common.helpers.LocaleHelper

class AdaSupportViewModel(
    private val localeHelper: LocaleHelper,
) : ViewModel() {
    val language = localeHelper.getLocale().language
}
