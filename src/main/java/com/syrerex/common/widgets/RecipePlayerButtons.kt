package com.syrerex.common.widgets

import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrerex.common.ui.R

/** The recipe player's button that returns from a browsed page to the page of the active step. */
@Composable
fun GoToActiveButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Button(onClick = onClick, modifier = modifier) {
        Text(stringResource(R.string.recipe_go_to_active_step))
    }
}

/** The recipe player's button that goes back to the set-up page (probe selection or preparation). */
@Composable
fun SetupButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    OutlinedButton(onClick = onClick, modifier = modifier) {
        Text(stringResource(R.string.recipe_setup))
    }
}
