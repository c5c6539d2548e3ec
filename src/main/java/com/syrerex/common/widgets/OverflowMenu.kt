/*
 * Shows an icon button with a fixed icon and a fixed string resource as its accessibility label,
 * calling onMoreClicked on tap. When the contentDescription parameter is given, it replaces that
 * label and semantic test tags are exposed as resource ids.
 */
package com.syrerex.common.widgets

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.R

@Composable
fun OverflowMenu(
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    onMoreClicked: () -> Unit,
) {

    IconButton(
        modifier = modifier,
        onClick = onMoreClicked
    ) {
        Icon(
            painter = painterResource(R.drawable.M0),
            contentDescription = stringResource(R.string.b0),
            modifier = Modifier.semantics{
                // Inside this lambda, the bare name refers to the function parameter, and
                // `this.contentDescription` is the semantics property it overrides. When the
                // parameter is null, the semantics block changes nothing.
                contentDescription?.let {
                    testTagsAsResourceId = true
                    this.contentDescription = it
                }
            },
            tint = CommonTheme.colors.onSurface
        )
    }
}
