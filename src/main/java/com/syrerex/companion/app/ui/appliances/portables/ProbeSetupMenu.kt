/*
 * Shows a probe setup screen: a scaffold with an app bar and a scrolling list holding one
 * clickable card per primitive. Each card shows the primitive's title string and an icon drawn by
 * ProbeSetupItemCardIcon. The caller owns the list as Compose State. Both system back and the app
 * bar's back go to backClicked, and card taps go to onPrimitiveSelected. ProbeSetupMenuPreview
 * feeds the menu a list built by basePrimitives.
 */
package com.syrerex.companion.app.ui.appliances.portables

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.mint
import com.syrerex.common.theme.white
import com.syrerex.appliance.ApplianceModel
import com.syrerex.companion.app.ui.helpers.Primitive
import com.syrerex.companion.app.ui.helpers.basePrimitives
import com.syrerex.companion.app.ui.widgets.SetupBaseCard
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import androidx.compose.ui.graphics.Color

@Composable
fun ProbeSetupItemCardIcon(@DrawableRes icon: Int) {
	val dimensions = AppTheme.dimensions
	// Dark theme draws a black icon on a white box; light theme uses the theme icon tint on mint.
	val iconColor = if (AppTheme.isDark) Color.Black else AppTheme.colors.iconTint
	val backgroundColor = if (AppTheme.isDark) white else mint

	Row(
		modifier = Modifier
			.background(backgroundColor)
			.padding(dimensions.spacingM),
		verticalAlignment = Alignment.CenterVertically,
	) {
		Icon(
			painter = painterResource(icon),
			contentDescription = null,
			modifier = Modifier.size(44.dp),
			tint = iconColor,
		)
	}
}

@Composable
fun ProbeSetupMenu(
	probeSetupPrimitives: State<List<Primitive>>,
	backClicked: () -> Unit,
	onPrimitiveSelected: (Primitive) -> Unit,
) {
	// Reading the state's value during composition subscribes this composable to it, so assigning
	// a new list recomposes the menu.
	val probeSetupPrimitives = probeSetupPrimitives.value

	// Catches system back so it runs the same callback as the app bar's back button.
	BackHandler {
		backClicked()
	}

	Scaffold(
		topBar = {
			AppBar(
				title = stringResource(R.string.probe_setup_text),
				onBack = backClicked
			)
		},
	) {
		Box(
			modifier = Modifier
				.fillMaxSize()
				.padding(it),
		) {
			LazyColumn(modifier = Modifier.fillMaxSize()) {
				// Builds rows by index; an empty list shows no cards.
				items(probeSetupPrimitives.count()) { index ->
					val primitive = probeSetupPrimitives[index]

					SetupBaseCard(
						title = stringResource(primitive.title),
						cardIcon = {
							ProbeSetupItemCardIcon(
								icon = primitive.icon
							)
						},
						onClick = {
							onPrimitiveSelected(primitive)
						},
					)
				}
			}
		}
	}


}

@Composable
fun ProbeSetupMenuPreview() {
	// remember keeps this state across recompositions, so basePrimitives is not called again on
	// each one.
	val probeSetupPrimitives = remember { mutableStateOf(basePrimitives(ApplianceModel.Grill.ConnectHub, null)) }

	ProbeSetupMenu(
		probeSetupPrimitives = probeSetupPrimitives,
		backClicked = {},
		onPrimitiveSelected = {},
	)
}
