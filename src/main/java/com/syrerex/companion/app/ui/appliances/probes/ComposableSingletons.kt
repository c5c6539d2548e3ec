/*
 * Holds the probe linking screens' composable lambdas as fields of nested objects, so each lambda
 * is created once and the same instance is handed to buttons and scaffolds on every recomposition.
 * Button labels resolve string resources inside the lambda, so the text is looked up when the
 * lambda composes. Preview lambdas build fixed device lists in remembered state and pass them,
 * with no-op callbacks, to each screen's content composable. The no-probes scaffold body builds
 * its own column and plugs in the label lambdas declared beside it.
 */
package com.syrerex.companion.app.ui.appliances.probes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrerex.common.theme.JuneCommonDimensions
import com.syrerex.common.widgets.PrimaryButton
import com.syrerex.common.widgets.SecondaryButton
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBarWithSkip
import com.syrerex.connect.R
import com.syrerex.linking.LinkingResult
import com.syrerex.model.ApplianceConnectivity
import androidx.compose.foundation.layout.RowScope

/**
 * Shared composable lambdas of the probe linking screens.
 */
object ComposableSingletons {

    /**
     * Lambdas for the appliance-to-probes screen: two button labels and a preview listing devices
     * in several connectivity and linking states.
     */
    object LinkApplianceToProbesScreenLambdas {

        /**
         * Receives the RowScope that a button supplies to its content but does not use it,
         * emitting only the localized label.
         */
        val nextStepButtonContent: @Composable (RowScope) -> Unit = {
            Text(text = stringResource(R.string.next_step))
        }

        /**
         * Has the same RowScope shape as the next-step label, so either can go into any slot that
         * expects that content type.
         */
        val doneButtonContent: @Composable (RowScope) -> Unit = {
            Text(text = stringResource(R.string.done))
        }

        // Sample devices covering the offline, in-progress and linked states.
        private val previewContent: @Composable () -> Unit = {
            val devices = remember {
                // Wrapping the list in remembered mutable state gives the content composable a
                // State to read and keeps the same list across recompositions of the preview. The
                // labels pair LinkSuccess's flag true with linked and false with unlinked; for
                // example, the fourth entry is connected but not linked.
                mutableStateOf(
                    listOf(
                        DisplayableLinkableDevice(
                            "id",
                            "Offline unknown status",
                            ApplianceConnectivity.OFFLINE,
                            linkingResult = LinkingResult.UNKNOWN,
                        ),
                        DisplayableLinkableDevice(
                            "id",
                            "Offline linked",
                            ApplianceConnectivity.OFFLINE,
                            linkingResult = LinkingResult.LinkSuccess("serial", true),
                        ),
                        DisplayableLinkableDevice(
                            "id",
                            "Online, progress",
                            ApplianceConnectivity.CONNECTED,
                            linkingResult = LinkingResult.InProgress("serial"),
                        ),
                        DisplayableLinkableDevice(
                            "id",
                            "Online, unlinked",
                            ApplianceConnectivity.CONNECTED,
                            linkingResult = LinkingResult.LinkSuccess("serial", false),
                        ),
                        DisplayableLinkableDevice(
                            "id",
                            "Online, linked",
                            ApplianceConnectivity.CONNECTED,
                            linkingResult = LinkingResult.LinkSuccess("serial", true),
                        ),
                    )
                )
            }
            LinkApplianceToProbesContent(
                devices = devices,
                onBackClicked = {},
                onLinkClicked = null,
                onNextClicked = {},
                onDoneClicked = {},
                onLinkToggled = { _, _ -> },
            )
        }
    }

    /**
     * Lambdas for the probe interstitial screen: a next-step label and a preview.
     */
    object LinkProbeInterstitialScreenLambdas {

        val nextStepButtonContent: @Composable (RowScope) -> Unit = {
            Text(text = stringResource(R.string.next_step))
        }

        /**
         * Passes three no-op callbacks by position, so this preview depends on the parameter order
         * of LinkProbeInterstitialContent rather than on parameter names.
         */
        private val previewContent: @Composable () -> Unit = {
            LinkProbeInterstitialContent({}, {}, {})
        }
    }

    /**
     * Lambdas for the probe-to-appliances screen, with three previews: mixed states, a failed send
     * and an exceeded linkage limit.
     */
    object LinkProbeToAppliancesScreenLambdas {

        /**
         * A separate instance from the other screens' next-step labels, with the same output.
         */
        val nextStepButtonContent: @Composable (RowScope) -> Unit = {
            Text(text = stringResource(R.string.next_step))
        }

        // Sample devices covering the offline, in-progress and linked states.
        private val previewAllStates: @Composable () -> Unit = {
            val devices = remember {
                // The first name is long enough to test wrapping onto two lines, which the shorter
                // names elsewhere do not. Otherwise the states match the appliance-to-probes
                // preview.
                mutableStateOf(
                    listOf(
                        DisplayableLinkableDevice(
                            "id",
                            "Offline unknown status really long should overflow to two lines",
                            ApplianceConnectivity.OFFLINE,
                            linkingResult = LinkingResult.UNKNOWN,
                        ),
                        DisplayableLinkableDevice(
                            "id",
                            "Offline linked",
                            ApplianceConnectivity.OFFLINE,
                            linkingResult = LinkingResult.LinkSuccess("serial", true),
                        ),
                        DisplayableLinkableDevice(
                            "id",
                            "Online, progress",
                            ApplianceConnectivity.CONNECTED,
                            linkingResult = LinkingResult.InProgress("serial"),
                        ),
                        DisplayableLinkableDevice(
                            "id",
                            "Online, unlinked",
                            ApplianceConnectivity.CONNECTED,
                            linkingResult = LinkingResult.LinkSuccess("serial", false),
                        ),
                        DisplayableLinkableDevice(
                            "id",
                            "Online, linked",
                            ApplianceConnectivity.CONNECTED,
                            linkingResult = LinkingResult.LinkSuccess("serial", true),
                        ),
                    )
                )
            }
            LinkProbeToAppliancesContent(
                devices = devices,
                onBack = {},
                onSkip = {},
                onNextStep = {},
                onToggle = {},
            )
        }

        private val previewSendFailed: @Composable () -> Unit = {
            val devices = remember {
                // A single offline device whose result is SendFailed, so the failure state is
                // shown with no other rows around it.
                mutableStateOf(
                    listOf(
                        DisplayableLinkableDevice(
                            "id",
                            "Darth Smokus",
                            ApplianceConnectivity.OFFLINE,
                            linkingResult = LinkingResult.SendFailed("sn"),
                        )
                    )
                )
            }
            LinkProbeToAppliancesContent(
                devices = devices,
                onBack = {},
                onSkip = {},
                onNextStep = {},
                onToggle = {},
            )
        }

        private val previewMaxLinkagesExceeded: @Composable () -> Unit = {
            val devices = remember {
                // Same single-device setup as the send-failure preview, but with
                // MaxLinkagesExceeded as the result, so only that state differs.
                mutableStateOf(
                    listOf(
                        DisplayableLinkableDevice(
                            "id",
                            "Darth Smokus",
                            ApplianceConnectivity.OFFLINE,
                            linkingResult = LinkingResult.MaxLinkagesExceeded("sn"),
                        )
                    )
                )
            }
            LinkProbeToAppliancesContent(
                devices = devices,
                onBack = {},
                onSkip = {},
                onNextStep = {},
                onToggle = {},
            )
        }
    }

    /**
     * Lambdas for the screen shown when no probes are found: the top bar, two button labels and
     * the scaffold body that places them.
     */
    object NoProbesFoundScreenLambdas {

        /**
         * The back and skip handlers are empty lambdas, so this bar performs no navigation by
         * itself.
         */
        val topBar: @Composable () -> Unit = {
            AppBarWithSkip(
                onBackClick = {},
                onSkip = {},
            )
        }

        /**
         * A no-parameter content lambda, passed to PrimaryButton in scaffoldContent below.
         */
        val skipLinkingButtonContent: @Composable () -> Unit = {
            Text(text = stringResource(R.string.probes_skip_linking))
        }

        /**
         * This takes no parameter, like the skip button content: both PrimaryButton and
         * SecondaryButton accept a plain no-argument content lambda.
         */
        val tryAgainButtonContent: @Composable () -> Unit = {
            Text(text = stringResource(R.string.probes_try_again))
        }

        // Title and body on top, the two actions pushed to the bottom.
        val scaffoldContent: @Composable (PaddingValues) -> Unit = { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .padding(JuneCommonDimensions.defaultSpacing)
            ) {
                // The headline takes headlineSmall from MaterialTheme and sets bold weight on top
                // of that style.
                Text(
                    text = stringResource(R.string.probes_no_probes_found),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall,
                )
                // The body text uses AppTheme typography rather than MaterialTheme and fills the
                // width, so it wraps at the column edge, which is inset by both the scaffold
                // padding and the default spacing.
                Text(
                    text = stringResource(R.string.probes_body),
                    modifier = Modifier.fillMaxWidth(),
                    style = AppTheme.typography.body,
                )
                // This fixed 24dp gap keeps the body and the buttons apart even when the weighted
                // box below gets no spare height.
                Spacer(Modifier.height(24.dp))
                // weight(1f) is available because this runs in the Column's scope. The empty box
                // takes whatever height is left after the unweighted children are measured, and
                // that is what pushes the buttons to the bottom.
                Box(modifier = Modifier.weight(1f)) {}
                // The click handlers on both buttons are empty lambdas. Only the labels come from
                // the lambdas declared above.
                PrimaryButton(
                    onClick = {},
                    content = skipLinkingButtonContent,
                )
                // Separates the two buttons by the same default spacing that insets the whole
                // column.
                Spacer(Modifier.height(JuneCommonDimensions.defaultSpacing))
                // Only the secondary button is given fillMaxWidth here. The primary button gets no
                // modifier, so its width depends on PrimaryButton's own defaults.
                SecondaryButton(
                    onClick = {},
                    modifier = Modifier.fillMaxWidth(),
                    content = tryAgainButtonContent,
                )
            }
        }

        /**
         * Renders the no-probes screen content with no arguments, relying entirely on its
         * defaults.
         */
        private val previewContent: @Composable () -> Unit = {
            NoProbesFoundContent()
        }
    }
}
