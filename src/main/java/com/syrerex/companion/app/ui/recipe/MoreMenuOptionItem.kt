/*
 * Draws one tappable more-menu row: a full-width row of fixed menu-option height holding an icon
 * and a text label, both loaded from resource ids. A tap anywhere in the row calls onSelectOption.
 * A given contentDescription is never read out as an accessibility description. It only becomes
 * the label's test tag, and the icon itself has no content description.
 */
package com.syrerex.companion.app.ui.recipe

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.syrerex.common.theme.CommonTheme
import com.syrerex.companion.theme.AppTheme

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MoreMenuOptionItem(
    @StringRes textRes: Int,
    textColor: Color = Color.Unspecified,
    contentDescription: String? = null,
    iconRes: Int,
    iconTint: Color = if (!CommonTheme.useDarkTheme()) Color.Unspecified else Color.White,
    onSelectOption: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelectOption() }
            .height(AppTheme.dimensions.menuOptionHeight),
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.padding(start = AppTheme.dimensions.spacingS),
            tint = iconTint,
        )
        Text(
            text = stringResource(textRes),
            color = textColor,
            modifier = Modifier
                .padding(start = AppTheme.dimensions.spacingM, end = AppTheme.dimensions.spacingS)
                .semantics(mergeDescendants = false) {
                    // Without a contentDescription no tag is set; with one, testTagsAsResourceId
                    // exposes the tag as a resource id to UI test tools such as UI Automator.
                    if (contentDescription != null) {
                        testTagsAsResourceId = true
                        testTag = contentDescription
                    }
                },
        )
    }
}
