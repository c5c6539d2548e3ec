/*
 * Draws one appliance as a row: a 56 dp image, a small spacer, a text column and a trailing
 * spacer. The column shows the display name and, only when the status is MIRRORING, a
 * success-coloured "remote display enabled" line. The fontSize parameter applies to that status
 * line alone, and the name keeps the default size.
 */
package com.syrerex.companion.app.ui.remoteDisplaySetup.shared

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.widgets.ApplianceImage
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R

@Composable
public fun MirrorableApplianceDetails(
    modifier: Modifier = Modifier,
    appliance: MirrorableApplianceUiModel,
    fontSize: TextUnit = TextUnit.Unspecified
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        ApplianceImage(appliance.imageUrl, modifier = Modifier.size(56.dp))
        Spacer(Modifier.width(AppTheme.dimensions.small))
        // Weight 1f gives this column all the width left after the image and the two spacers. That
        // bound is what lets the ellipsis cut a long name at one line instead of pushing the other
        // items out of the row.
        Column(
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f),
        ) {
            Text(appliance.displayName, overflow = TextOverflow.Ellipsis, maxLines = 1)
            // ONLINE and OFFLINE appliances show only the name. The status line can wrap to two
            // lines before it is cut.
            if (appliance.status == MirrorableApplianceStatus.MIRRORING) {
                Text(
                    stringResource(R.string.remote_display_enabled),
                    color = CommonTheme.colors.success,
                    fontSize = fontSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
        // Keeps the text off the row's end edge, with the same gap as after the image.
        Spacer(Modifier.width(AppTheme.dimensions.small))
    }
}
