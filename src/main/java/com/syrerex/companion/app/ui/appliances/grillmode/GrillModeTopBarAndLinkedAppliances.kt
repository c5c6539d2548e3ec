/*
 * Provides three Compose building blocks for the grill-mode screen: a row of chips naming the
 * appliances linked to a portable one, a top bar whose title fades in as the content scrolls, and
 * an alert that appears while an update is required. Each one reads Compose State or plain values
 * passed in by the caller and keeps no state of its own. The caller owns all the state and handles
 * every event through the callbacks it supplies.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.errors.UserVisibleError
import com.syrerex.companion.app.ui.appliances.ApplianceUpdateRequiredDialog
import com.syrerex.companion.app.ui.widgets.SettingsIcon
import com.syrerex.companion.appliance.cook.DisplayablePairedAppliance
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.util.HeaderConstants
import com.syrerex.companion.widgets.NavigateUpButton
import com.syrerex.connect.R
import kotlin.math.min

/** Shows the appliances linked to a portable appliance as a row of name chips; nothing when there are none. */
@Composable
internal fun PortableLinkedAppliances(linkedAppliances: State<List<DisplayablePairedAppliance>>) {
    val dimensions = AppTheme.dimensions
    val appliances by linkedAppliances
    // ifEmpty { null } turns an empty list into null, so the let block is skipped and no row, icon
    // or padding is drawn. Reading the list through the delegate ties recomposition to changes in
    // linkedAppliances.
    appliances.ifEmpty { null }?.let { linked ->
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(
                start = dimensions.contentPadding,
                end = dimensions.contentPadding,
                bottom = dimensions.sectionSpacing,
            ),
        ) {
            // The link icon is decorative, so its content description is null and accessibility
            // services skip it. The chip texts carry the meaning.
            Icon(
                painter = painterResource(R.drawable.ic_linking_icon),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = CommonTheme.colors.iconTint,
            )
            Spacer(modifier = Modifier.width(4.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Chips follow the list order with one chip per entry, so duplicate entries
                // produce duplicate chips.
                linked.forEach { appliance ->
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .background(AppTheme.colors.surfaceVariant)
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                    ) {
                        Text(
                            text = appliance.bestDisplayName,
                            style = AppTheme.typography.caption.copy(fontSize = 12.sp),
                        )
                    }
                }
            }
        }
    }
}

/** Header bar whose title fades in as [scrollOffset] grows over the header's height. */
@Composable
internal fun Up(
    title: String,
    textStyle: TextStyle = AppTheme.typography.title.copy(fontSize = 17.sp),
    scrollOffset: Int,
    onUpButton: () -> Unit,
    onSettingsButton: () -> Unit,
) {
    val dimensions = AppTheme.dimensions
    val density = LocalDensity.current.density
    // scrollOffset is in pixels, so the fade distance in dp is scaled by density first; with the 85
    // dp header at density 2, an offset of 85 px gives alpha 0.5 and 170 px or more stays at 1.
    val titleAlpha = min(1f, scrollOffset / (HeaderConstants.headerHeight.value * density))
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(AppTheme.colors.surface)
            .heightIn(min = HeaderConstants.topBarHeight),
    ) {
        NavigateUpButton(onClick = onUpButton)
        Spacer(modifier = Modifier.width(dimensions.itemSpacing))
        // weight(1f) gives the title all the width left after the up button, the two spacers and
        // the settings icon. A long title is therefore cut to one ellipsized line instead of
        // pushing the settings icon out of the bar.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .alpha(titleAlpha),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle,
        )
        Spacer(modifier = Modifier.width(dimensions.itemSpacing))
        SettingsIcon { onSettingsButton() }
    }
}

/**
 * Shows the update-required dialog only while updateError holds ShowRequiredUpdateInProgress; for
 * any other value nothing is drawn.
 */
@Composable
internal fun UpdateRequiredAlert(
    updateError: State<UserVisibleError>,
    pairedAppliance: State<DisplayablePairedAppliance?>,
    onDismiss: () -> Unit,
) {
    // If there is no paired appliance, or it has no display name, the dialog receives an empty
    // string as the name.
    val applianceName = pairedAppliance.value?.bestDisplayName.orEmpty()
    val error by updateError
    // The dialog stays composed as long as updateError keeps this value. onDismiss is only
    // forwarded, so the dialog goes away only when the caller changes that state.
    when (error) {
        UserVisibleError.NoError -> Unit
        UserVisibleError.ShowRequiredUpdateInProgress -> ApplianceUpdateRequiredDialog(applianceName, onDismiss)
    }
}
