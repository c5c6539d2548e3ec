/*
 * Holds a composable lambda that draws the drawable resource R.drawable.d as a 24 dp icon. The
 * icon's accessibility description is loaded from the string resource R.string.l0.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.size

import androidx.compose.material3.Icon

import androidx.compose.runtime.Composable

import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.syrerex.common.ui.R

internal object IconButtonLambda {
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.d),
            contentDescription = stringResource(R.string.l0),
            modifier = Modifier.size(24.dp),
        )
    }
}
