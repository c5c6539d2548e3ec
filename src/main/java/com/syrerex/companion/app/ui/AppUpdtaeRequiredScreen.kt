/*
 * Shows a blocking screen that says an app update is needed, with one button that runs the
 * caller's openAppInGooglePlayStore callback. Back presses are swallowed, the message scrolls in
 * the upper area, and the button stays pinned at the bottom.
 */
package com.syrerex.companion.app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R

@Composable
fun AppUpdateRequiredScreen(openAppInGooglePlayStore: () -> Unit) {
	val localDimensions = AppTheme.dimensions

	// An enabled handler with an empty body consumes every back press, so the user cannot leave
	// this screen by going back.
	BackHandler(true) {} // Disable back key

	Scaffold {
		// Applies the padding that Scaffold passes in, so content stays inside the area Scaffold
		// reserves.
		Column(
			modifier = Modifier.fillMaxSize().then(Modifier.padding(it)),
			verticalArrangement = Arrangement.Top,
		) {
			// weight(1f) gives this column all the height left after the button column, and
			// verticalScroll lets long text scroll here instead of pushing the button off screen.
			Column(
				modifier = Modifier.fillMaxWidth()
					.padding(start = localDimensions.spacingXXL, top = 48.dp, end = localDimensions.spacingXXL)
					.weight(1f)
					.verticalScroll(rememberScrollState())
				,
				verticalArrangement = Arrangement.Top,
			) {
				// Uppercasing uses the first configured locale, so the case rules follow the
				// device language.
				Text(text = stringResource(R.string.app_update_title).uppercase(LocalConfiguration.current.locales[0]), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
				Text(text = stringResource(R.string.app_update_description) , style = MaterialTheme.typography.bodyLarge)
			}
			Column(
				modifier = Modifier.fillMaxWidth()
					.wrapContentHeight()
					.padding(start = localDimensions.spacingXXL, end = localDimensions.spacingXXL, bottom = 24.dp),
			) {
				PrimaryButton(text = stringResource(R.string.app_update_button_text), onClick = openAppInGooglePlayStore, modifier = Modifier.fillMaxWidth())
			}
		}
	}
}
