/*
 * Shows string resource R.string.N in CommonTheme's button typography, and stringResource picks
 * the translation for the current locale.
 */
package com.syrerex.common.widgets

import androidx.compose.material3.Text

import androidx.compose.runtime.Composable

import androidx.compose.ui.res.stringResource

import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.R

internal object LocalizedLabel2 {
    val content: @Composable () -> Unit = {
        Text(stringResource(R.string.N), style = CommonTheme.typography.button)
    }
}
