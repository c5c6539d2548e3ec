/*
 * Holds two outlined cards about shutting an appliance down, both styled the same way: full width
 * inset 24 dp from each side, medium shape, 4 dp elevation and a 1 dp outline border.
 * GrillShutDownCard resolves string resource IDs itself. StopCookCountDownCard shows ready-made
 * strings and adds a third line. Each stacks its texts in a padded column, title first, with 4 dp
 * gaps between lines.
 */
package com.syrerex.companion.app.ui.appliances

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrerex.companion.theme.AppTheme

/**
 * Both parameters must be string resource IDs, which stringResource resolves for the current
 * configuration during composition.
 */
@Composable
fun GrillShutDownCard(
    @StringRes title: Int,
    @StringRes description: Int,
) {
    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 24.dp)
        ,
        shape = AppTheme.shapes.medium,
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        border = BorderStroke(1.dp, AppTheme.colors.outline)
        ) {
        Column(
            Modifier
                .padding(AppTheme.dimensions.spaceL)
        ) {
            Text(text = stringResource(title),
                style = AppTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = stringResource(description),
                style = AppTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Takes plain strings rather than resource IDs, so the caller does any lookup or formatting and
 * the card only shows them in order.
 */
@Composable
fun StopCookCountDownCard(title: String, description: String, doNotPowerOffMessage: String) {
    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 24.dp)
        ,
        shape = AppTheme.shapes.medium,
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        border = BorderStroke(1.dp, AppTheme.colors.outline)
        ) {
        Column(
            Modifier
                .padding(AppTheme.dimensions.spaceL)
        ) {
            Text(text = title,
                style = AppTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = description,
                style = AppTheme.typography.bodyMedium
            )
            // The power-off message sits below the description in the same body style and gets its
            // own 4 dp gap.
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = doNotPowerOffMessage,
                style = AppTheme.typography.bodyMedium
            )
        }
    }
}
