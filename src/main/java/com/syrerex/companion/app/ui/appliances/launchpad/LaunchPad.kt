/*
 * Provides the Compose cards for an appliance launch pad. A two-column grid of primitive cards
 * passes a chosen primitive's type back to the caller. The other cards ask for permissions, ask to
 * turn on Bluetooth, or show a banner with the last-seen time when the appliance is disconnected.
 * Callers own all state and pass it in as plain values, a State or callbacks, and every card takes
 * its colors, shapes and spacing from AppTheme.
 */
package com.syrerex.companion.app.ui.appliances.launchpad

import androidx.compose.ui.draw.alpha
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.deepBlue
import com.syrerex.common.theme.dove
import com.syrerex.companion.app.ui.helpers.DefaultUiPrimitive
import com.syrerex.companion.app.ui.appliances.grillmode.PrimitiveUi
import com.syrerex.companion.app.ui.widgets.requestBluetoothEnable
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.PrimitiveCard
import com.syrerex.connect.R
import androidx.compose.ui.graphics.Color
import java.time.Instant
import androidx.compose.material.ContentAlpha

@Composable
fun defaultPrimitives(
    primitiveUisState: State<List<PrimitiveUi>>,
    onPrimitiveSelected: (DefaultUiPrimitive) -> Unit
) {
    // Two cards per row: screen width minus outer padding and spacing, halved
    val cardWidthDp = (LocalConfiguration.current.screenWidthDp.dp - 57.dp)/2
    // Worked example: on a 360dp-wide screen each card is (360 − 57) / 2 = 151.5dp wide and a
    // fixed 96dp tall.
    val cardHeightDp = 96.dp

    // maxItemsInEachRow = 2 works with the computed card width, so a list of five items gives rows
    // of 2, 2 and 1, each with 8dp gaps.
    FlowRow (
        modifier = Modifier
            .padding(horizontal = AppTheme.dimensions.horizontalPadding, vertical = AppTheme.dimensions.verticalPadding),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        maxItemsInEachRow = 2,
    ){
        // The State is read inside composition, so a new list recomposes the grid, and list order
        // decides card order from left to right and then down.
        primitiveUisState.value.forEach {
            primitive ->

            PrimitiveCard(
                titleRes = primitive.title,
                iconRes = primitive.icon,
                modifier = Modifier
                    .alpha(if (primitive.isEnabled) 1f else ContentAlpha.medium)
                    .size(
                        width= cardWidthDp,
                        height = cardHeightDp
                    ),
                highlighted = primitive.isEnabled,
                onClick = {
                    if (primitive.isEnabled) {
                        // Only the primitive's type goes back to the caller, not its title, icon
                        // or enabled flag.
                        onPrimitiveSelected(primitive.type)
                    }
                }
            )
        }
    }
}

@Composable
fun askPermissionsCard(applianceName: String, requestPermissions: () -> Unit){
    // Tapping anywhere on the card calls requestPermissions, and nothing here changes afterwards,
    // so the caller decides whether to keep showing this card.
    Card(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 24.dp)
            .clickable{ requestPermissions() },

        shape = AppTheme.shapes.card,
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        ),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimensions.cardPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // applianceName fills the format argument of the string resource.
            Text(stringResource(R.string.connect_to_permission, applianceName), color = AppTheme.colors.textPrimary, style = AppTheme.typography.body,)
        }
    }
}

@Composable
fun grillLastSeenCard(lastSeen: Instant?, isConnected: Boolean) {
    // The context is read at composition time because the formatter below needs it inside the
    // string builder.
    val context = LocalContext.current

    // While connected this composable emits nothing, so it takes no space in the layout.
    if (!isConnected) {
        Card(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp),
            shape = AppTheme.shapes.card,
            colors = CardDefaults.cardColors(containerColor = if(AppTheme.isDark) deepBlue else dove),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppTheme.dimensions.cardPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // A null lastSeen leaves only the "not connected" text. Otherwise " - " and the
                // formatted last-seen text are added outside the styled span, where they take the
                // Text's color, which is also textPrimary.
                val text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = AppTheme.colors.textPrimary
                        )
                    ) {
                        append(stringResource(R.string.grill_not_connected))
                    }
                    lastSeen?.let { seenAt ->
                        append(" - ${stringResource(R.string.last_seen, LastSeenFormatter.formatLastSeen(context, seenAt))}")
                    }
                }

                Text(
                    text = text,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.caption
                )
            }
        }
    }
}

@Composable
fun enableBluetoothCard() {
    val context = LocalContext.current
    // A tap anywhere calls requestBluetoothEnable on the context, and this card does not track
    // whether Bluetooth was then turned on.
    Card(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 24.dp)
            .clickable {
            context.requestBluetoothEnable()
        },
        shape = AppTheme.shapes.card,
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        ),
    ) {
        ComposableSingletons.LaunchPadCardKt.cardContent(this)
    }
}
