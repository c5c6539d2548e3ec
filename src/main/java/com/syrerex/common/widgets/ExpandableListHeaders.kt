/*
 * Draws a one-line list header with a headline title on the left and, optionally, a label at the
 * far end that calls onShowAllClicked when tapped. ListHeader reuses the same layout with no label
 * and a themed default start offset. Both texts expose their test tags as resource IDs for UI
 * tests.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme

//<editor-fold desc="ExpandableListHeader">
@Composable
fun ExpandableListHeader(
    title: String,
    subtitle: String?,
    startOffset: Dp,
    topPadding: Dp = 0.dp,
    onShowAllClicked: () -> Unit,
    valueTestTag: String,
    textTestTag: String
) {
    // The subtitle's own padding is taken off the row's end and bottom padding
    val subtitleOffset = if (subtitle != null) CommonTheme.dimensions.sidePaddingHorizontal / 2 else 0.dp
    // The label's click padding is taken off the row's end and bottom padding so the label text
    // lines up with the edges. For example, if sidePaddingHorizontal were 16dp and startOffset
    // 16dp, subtitleOffset would be 8dp and both end and bottom would be 8dp. coerceAtLeast stops
    // the padding going negative when startOffset is smaller than subtitleOffset.
    Row(
        modifier = Modifier
            .padding(
                start = startOffset,
                top = topPadding,
                end = (startOffset - subtitleOffset).coerceAtLeast(0.dp),
                bottom = (CommonTheme.dimensions.sidePaddingHorizontal - subtitleOffset).coerceAtLeast(0.dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.semantics {
                testTagsAsResourceId = true
                testTag = textTestTag
            },
            style = CommonTheme.typography.headline,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // The weighted spacer takes all leftover width, which pushes the label to the end of the
        // row.
        Spacer(Modifier.weight(1f))
        if (subtitle != null) {
            // The label gets subtitleOffset as padding on every side, and this is what the reduced
            // row padding makes room for.
            Text(
                text = subtitle,
                modifier = Modifier
                    .clickableWithPadding(
                        PaddingValues(subtitleOffset),
                        RoundedCornerShape(CommonTheme.dimensions.cornerRadius),
                    ) { onShowAllClicked() }
                    .semantics {
                        testTagsAsResourceId = true
                        testTag = valueTestTag
                    },
                style = MaterialTheme.typography.labelLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = CommonTheme.colors.onBackgroundVariant,
            )
        }
    }
}
//</editor-fold>

//<editor-fold desc="ListHeader">
@Composable
fun ListHeader(
    title: String,
    startOffset: Dp = CommonTheme.dimensions.listHeaderStartOffset,
    topPadding: Dp = 0.dp,
    textTestTag: String = "txt-ListHeader",
) {
    // The subtitle is null, so subtitleOffset is zero. The no-op callback and the "btn-showAll"
    // tag are only read inside the subtitle branch, so they are never used.
    ExpandableListHeader(
        title = title,
        startOffset = startOffset,
        topPadding = topPadding,
        subtitle = null,
        onShowAllClicked = { },
        valueTestTag = "btn-showAll",
        textTestTag = textTestTag,
    )
}
//</editor-fold>
