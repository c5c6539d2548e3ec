/*
 * Renders the unlinked-probe card as a single row with theme-sized padding. The row holds a probe
 * image, an 8 dp gap, the card title, a flexible spacer and a 20 dp arrow at the far end.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R

internal object GrillModeScreenCardContent {
    @Composable
    fun renderCard(cardScope: ColumnScope) {
        // Children run from start to end and are centred vertically, so the image, the text and
        // the arrow share one midline.
        Row(
            modifier = Modifier.padding(AppTheme.dimensions.spacingM),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both images pass a null contentDescription, so accessibility services treat them as
            // decorative and read only the title.
            Image(
                painter = painterResource(id = R.drawable.wireless_probe),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.unlinked_probe_card_title),
                style = AppTheme.typography.cardTitle,
            )
            // With a weight of 1, this spacer takes all the width left over, which pushes the
            // arrow to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_arrow),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(20.dp),
            )
        }
    }
}
