/*
 * Renders appliance notification rows in Compose: a bordered error card with an icon and a title,
 * a column that stacks one such card per error code, and a firmware-update card whose text is
 * chosen from the OTA status. Both cards become clickable only when an action callback is passed.
 * The update card emits nothing when the status maps to no message.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.syrerex.OtaStatus
import com.syrerex.common.theme.CommonDimensions
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.DarkOutline
import com.syrerex.common.theme.LightOutline
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R
import com.syrerex.recipe.data.ErrorCode

@Composable
fun HardwareErrorCard(
    modifier: Modifier = Modifier,
    errorNotificationTitle: String,
    onAction: (() -> Unit)? = null
) {
    // When the theme's ivory color is null, the border falls back to transparent, so the outline
    // becomes invisible instead of failing.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(
                BorderStroke(1.dp, CommonTheme.colors.ivoryOrNull ?: Color.Transparent),
                RoundedCornerShape(8.dp)
            )
            .then(
                if (onAction != null) {
                    // The click modifier is added only when a callback exists, so without one the
                    // row gets no click semantics or ripple.
                    Modifier.clickable { onAction() }
                } else {
                    Modifier
                }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(AppTheme.dimensions.spacingXXL))
        // A null content description marks the icon as decorative for accessibility, and
        // Color.Unspecified keeps the drawable's own colors instead of tinting it.
        Icon(
            painter = painterResource(id = R.drawable.ic_error_filled),
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = errorNotificationTitle,
            modifier = Modifier
                .padding(vertical = AppTheme.dimensions.spacingXXL)
                .semantics {
                    // Exposing the test tag as a resource id lets UI automation tools outside
                    // Compose find this text; every card uses the same tag, so a tile with several
                    // errors has several matching nodes.
                    testTagsAsResourceId = true
                    testTag = "txt-hardwareErrorCode"
                }
        )
    }
}

@Composable
fun HardwareErrorsOnDeviceTile(
    errorCodes: List<ErrorCode>,
    modifier: Modifier = Modifier
) {
    val dimensions: CommonDimensions = AppTheme.dimensions
    Column(
        modifier = modifier
    ) {
        // Each card is preceded by a spacer, so spacing also appears above the first card, and an
        // empty list yields an empty column.
        errorCodes.forEach { errorCode ->
            Spacer(modifier = Modifier.height(dimensions.spacingXXL))
            // No onAction is passed here, so cards in this tile are never clickable.
            HardwareErrorCard(
                modifier = Modifier.padding(horizontal = dimensions.spacingXXL),
                errorNotificationTitle = errorCode.notificationTitle,
            )
        }
    }
}

@Composable
fun HardwareOTANotificationCard(
    modifier: Modifier = Modifier,
    otaStatus: OtaStatus,
    onAction: (() -> Unit)? = null
) {
    // For example, UpdateAvailable with isRequiredOtaUpdate true gives the required message, and
    // Error gives the failed message; any other status yields an empty string.
    val updateText =
        when (otaStatus) {
            is OtaStatus.UpdateAvailable -> {
                if (otaStatus.isRequiredOtaUpdate) {
                    stringResource(id = R.string.ota_update_required_msg)
                } else {
                    stringResource(id = R.string.ota_update_available_msg)
                }
            }

            is OtaStatus.Error -> stringResource(id = R.string.ota_update_failed_msg)

            else -> ""
        }
    // Returning before any layout means statuses without a message take up no space at all.
    if (updateText.isEmpty()) return

    val shape = MaterialTheme.shapes.small
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(
                BorderStroke(1.dp, if (AppTheme.isDark) DarkOutline else LightOutline),
                shape
            )
            .then(
                if (onAction != null) {
                    // Clipping before clickable keeps the ripple inside the same rounded shape
                    // that the border draws.
                    Modifier
                        .clip(shape)
                        .clickable { onAction() }
                } else {
                    Modifier
                }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = updateText,
            modifier = Modifier.padding(AppTheme.dimensions.spacingXXL),
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}
