/*
 * Holds ready-made composable lambdas as single shared values in one object, so every caller
 * reuses the same instance instead of building a new lambda. Two of them call
 * softwareUpdateInstructions for a fixed grill model, each with its own remembered help flag. The
 * nested TextFields object supplies placeholder text and visibility icons for the password and
 * network-name fields. Both placeholders draw their text under medium content alpha, so it appears
 * dimmer than normal body text.
 */
package com.zensaro.companion.app.ui.widgets

import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.zensaro.appliance.ApplianceModel
import com.syrerex.connect.R

internal object ComposableSingletons {
    /**
     * The flag starts false and is kept across recompositions at each place this lambda is
     * composed; the third argument is always null here.
     */
    internal val smokeFireInstructions: @Composable () -> Unit = {
        val showHelp = remember { mutableStateOf(false) }
        softwareUpdateInstructions(Modifier, ApplianceModel.Grill.SmokeFire, null, showHelp)
    }

    /**
     * Same pattern as smokeFireInstructions, differing only in the model passed.
     */
    internal val connectHubInstructions: @Composable () -> Unit = {
        val showHelp = remember { mutableStateOf(false) }
        softwareUpdateInstructions(Modifier, ApplianceModel.Grill.ConnectHub, null, showHelp)
    }

    /**
     * The opt-in is required because testTagsAsResourceId is an experimental Compose UI API.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    object TextFields {
        // Placeholder text shown with medium content alpha
        internal val passwordPlaceholder: @Composable () -> Unit = {
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.medium
            ) {
                // Only this placeholder carries a test tag; the network-name placeholder has none.
                Text(
                    text = stringResource(R.string.password_hint),
                    modifier = Modifier.semantics {
                        // Exposes the test tag below as a resource id in the accessibility tree,
                        // so view-based test tools can find this node.
                        testTagsAsResourceId = true
                        // Any test that looks up this text by tag depends on this exact string.
                        testTag = "txt-wifiPasswordText"
                    },
                    style = MaterialTheme.typography.body1
                )
            }
        }

        /**
         * A null contentDescription makes the icon decorative, so screen readers skip it.
         */
        internal val visibilityIcon: @Composable () -> Unit = {
            Icon(imageVector = Icons.Filled.Visibility, contentDescription = null)
        }

        /**
         * The same as visibilityIcon but with the crossed-out eye image.
         */
        internal val visibilityOffIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Filled.VisibilityOff,
                contentDescription = null
            )
        }

        internal val networkNamePlaceholder: @Composable () -> Unit = {
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.medium
            ) {
                // It uses the same alpha and typography as the password placeholder, so the two
                // fields look alike.
                Text(
                    text = stringResource(
                        R.string.network_name_hint
                    ),
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}
