package com.syrerex.companion.widgets

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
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
import com.syrerex.common.theme.dove
import com.syrerex.common.theme.olive

/**
 * Grey icon widget
 *
 * @param iconRes drawable resource ID for the icon
 * @param contentDescriptionText text to describe the icon for accessibility
 * @param modifier optional modifier for the icon
 * @param contentDescription optional description set on the icon's semantics
 */
@Composable
fun GreyIcon(
  @DrawableRes iconRes: Int,
  contentDescriptionText: String,
  modifier: Modifier = Modifier,
  contentDescription: String? = null,
) {
  // The tint follows the theme: olive in dark mode, dove otherwise.
  Icon(
    painter = painterResource(iconRes),
    contentDescription = contentDescriptionText,
    modifier = modifier.semantics {
      // Exposes test tags as resource ids so UI automation tools can find this icon.
      testTagsAsResourceId = true
      // Only a non-null value is written here; null adds no extra semantics description.
      contentDescription?.let { this.contentDescription = it }
    },
    tint = if (CommonTheme.colors.isDark) olive else dove
  )
}

/**
 * Grey icon button widget
 * @param iconRes drawable resource ID for the icon
 * @param contentDescriptionRes string resource ID for content description
 * @param onClick callback to be invoked when the button is clicked
 */
@Composable
fun GreyIconButton(
  @DrawableRes iconRes: Int,
  @StringRes contentDescriptionRes: Int,
  onClick: () -> Unit,
) {
  // Resolves the string during composition, then delegates with no custom accessibility
  // description.
  val contentDescriptionText = stringResource(contentDescriptionRes)
  GreyIconButton(
    iconRes = iconRes,
    contentDescriptionText = contentDescriptionText,
    onClick = onClick,
  )
}

/**
 * Grey icon button widget with a custom content description.
 *
 * @param iconRes drawable resource ID for the icon
 * @param contentDescriptionText localized text to describe the icon for accessibility
 * @param onClick callback to be invoked when the button is clicked
 * @param contentDescription optional custom accessibility description
 */
@Composable
fun GreyIconButton(
  @DrawableRes iconRes: Int,
  contentDescriptionText: String,
  onClick: () -> Unit,
  contentDescription: String? = null,
) {
  // The click handling lives on the IconButton; GreyIcon itself only draws the icon.
  IconButton(onClick = onClick) {
    GreyIcon(
      iconRes = iconRes,
      contentDescriptionText = contentDescriptionText,
      modifier = Modifier.semantics {
        testTagsAsResourceId = true
        contentDescription?.let { this.contentDescription = it }
      }
    )
  }
}
