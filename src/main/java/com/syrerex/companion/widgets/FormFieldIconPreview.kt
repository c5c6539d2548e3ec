/*
 * Draws only the Material Email icon, labeled for accessibility from the email string resource; it
 * renders no form field of its own.
 */
package com.syrerex.companion.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object FormFieldIconPreview {
    @Composable
    fun render(){
        Icon(
            imageVector = Icons.Default.Email,
            contentDescription = stringResource(id = R.string.email)
        )
    }
}
