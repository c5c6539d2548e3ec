/*
 * Shows a scrollable help page about network naming: a Scaffold whose app bar title comes from a
 * string resource and whose back action calls backClicked, with a body that stacks a bold heading
 * and then two title and description pairs, one for the default name and one for a changed name.
 * Equal spacers separate every item. HelpScreenTitle resolves a resource id itself, while
 * ContentTitle and ContentDescription take strings the caller has already resolved.
 */
package com.syrerex.companion.app.ui.wifiSetup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R

@Composable
internal fun NetworkHelpScreen(backClicked: () -> Unit) {
  val dimens = AppTheme.dimensions
  Scaffold(topBar = {
    AppBar(
      title = stringResource(R.string.help_text), onBack = backClicked
    )
  }) { paddingValues ->
    val scrollState = rememberScrollState()
    // Scaffold padding goes first so the content clears the app bar, then the side insets, and
    // verticalScroll comes last so both paddings stay outside the scrolling content.
    Column(
      modifier = Modifier.padding(paddingValues).padding(start = dimens.spacingXXL, end = dimens.spacingXXL)
        .verticalScroll(scrollState)
    ) {
      Spacer(modifier = Modifier.height(dimens.spacingXXL))
      HelpScreenTitle(R.string.network_help_title)
      Spacer(modifier = Modifier.height(dimens.spacingXXL))
      ContentTitle(stringResource(R.string.default_name_text))
      Spacer(modifier = Modifier.height(dimens.spacingXXL))
      ContentDescription(stringResource(R.string.default_name_description))
      Spacer(modifier = Modifier.height(dimens.spacingXXL))
      ContentTitle(stringResource(R.string.changed_name))
      Spacer(modifier = Modifier.height(dimens.spacingXXL))
      ContentDescription(stringResource(R.string.changed_name_description))
    }

  }
}

@Composable
fun HelpScreenTitle(stringId: Int) {
  Text(
    text = stringResource(stringId),
    style = MaterialTheme.typography.headlineSmall,
    fontWeight = FontWeight.Bold
  )
}

/**
 * The heading and the content titles are both bold and differ only in type scale.
 */
@Composable
fun ContentTitle(displayText: String) {
  Text(
    text = displayText,
    style = MaterialTheme.typography.titleMedium,
    fontWeight = FontWeight.Bold
  )
}

@Composable
fun ContentDescription(displayText: String) {
  Text(
    text = displayText,
    style = MaterialTheme.typography.bodyMedium
  )
}
