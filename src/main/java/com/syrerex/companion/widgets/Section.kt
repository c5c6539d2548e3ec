/*
 * Renders a section title as Text with vertical padding, heading semantics and theme colour and
 * typography. The resource overload resolves its string and forwards to the String overload,
 * passing its text as the content description. A description modifier is added only when a
 * description is given.
 */
package com.syrerex.companion.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.syrerex.companion.theme.AppTheme

/**
 * nameRes is resolved with stringResource, so it must be a valid string resource id. text becomes
 * the content description.
 */
@Composable
fun Section(nameRes: Int, text: String? = null) {
    Section(nameText = stringResource(nameRes), contentDescription = text)
}

@Composable
fun Section(nameText: String, contentDescription: String? = null) {
    // Only attach the description semantics when a description is given
    val descriptionModifier = if (contentDescription != null) {
        Modifier.semantics {
            // Test tags are exposed as resource ids only inside this semantics block. That block
            // exists only when a description is given.
            testTagsAsResourceId = true
            this.contentDescription = contentDescription
        }
    } else {
        null
    }
    // Padding comes before the semantics modifiers. When there is no description, then(Modifier)
    // appends nothing.
    val modifier = Modifier
        .padding(
            top = AppTheme.dimensions.spacingS,
            bottom = AppTheme.dimensions.spacingS
        )
        .semantics { heading() }
        .then(descriptionModifier ?: Modifier)
    Text(
        text = nameText,
        modifier = modifier,
        color = AppTheme.colors.primary,
        style = AppTheme.typography.heading
    )
}
