/*
 * Shows a blocking screen telling the user the app must be updated, with a single button that runs
 * the caller's callback, plus light and dark previews. Inside a Scaffold, a scrollable text area
 * sits above a button area that takes only its own height, so the button stays at the bottom while
 * long text scrolls. Back presses are consumed, so the back key cannot leave the screen.
 */
package com.zensaro.companion.app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.JuneTheme
import com.zensaro.companion.widgets.HeroCtaButton
import com.syrerex.connect.R

@Composable
fun AppUpdateRequiredScreen(openAppInGooglePlayStore: () -> Unit) {

    // Both columns use the theme's horizontal page margin, so the text and the button line up.
    val dimensions = AppTheme.dimensions

    // Back navigation is swallowed while an update is required
    BackHandler(enabled = true) {}

    // The Scaffold's inner padding is applied to the outer column so the content stays clear of
    // any space the Scaffold reserves.
    Scaffold { innerPadding ->

        Column(modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)) {

            // weight(1F) gives this column all the height left after the button column, and
            // verticalScroll lets text taller than that be read without pushing the button
            // off-screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensions.pageHorizontal,
                        top = 48.dp,
                        end = dimensions.pageHorizontal,
                    )
                    .weight(1F)
                    .verticalScroll(rememberScrollState()),
            ) {

                // Kotlin's uppercase() without arguments is locale-invariant, so the title is
                // upper-cased the same way on every device locale.
                Text(
                    text = stringResource(R.string.app_update_title).uppercase(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h5
                )

                Text(
                    text = stringResource(R.string.app_update_description),
                    style = MaterialTheme.typography.body1
                )
            }

            // wrapContentHeight keeps this column only as tall as the button, which leaves the
            // remaining height to the weighted column above.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        start = dimensions.pageHorizontal,
                        end = dimensions.pageHorizontal,
                        bottom = 24.dp
                    )
            ) {
                // The callback is passed through unchanged, and the screen never dismisses itself.
                HeroCtaButton(
                    text = R.string.app_update_button_text,
                    onClick = openAppInGooglePlayStore,
                    modifier = Modifier.fillMaxWidth()
                )
            }

        }
    }
}

/**
 * Both previews pass an empty callback and differ only in the boolean given to JuneTheme.
 */
@Preview
@Composable
fun AppUpdateRequiredLightPreview() {

    JuneTheme(false) {

        AppUpdateRequiredScreen {}
    }
}

@Preview
@Composable
fun AppUpdateRequiredDarkPreview() {

    JuneTheme(true) {

        AppUpdateRequiredScreen {}
    }
}
