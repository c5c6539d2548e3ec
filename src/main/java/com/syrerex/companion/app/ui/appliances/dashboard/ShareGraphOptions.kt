/*
 * Share screen for one appliance's cook graph. The view model, built for applianceId through its
 * assisted factory, supplies the graph, cavity and unit state and builds the share intents. The
 * graph is drawn through a GraphicsLayer that re-records each draw pass, so the image row captures
 * exactly what is on screen. Context.share wraps each intent in a system chooser.
 */
package com.syrerex.companion.app.ui.appliances.dashboard

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.syrerex.common.widgets.graph.CookSessionGraph
import com.syrerex.companion.app.ui.appliances.grillmode.GrillModeViewModel
import com.syrerex.companion.theme.AppTheme
import com.syrerex.companion.widgets.AppBar
import com.syrerex.connect.R
import kotlinx.coroutines.launch

/**
 * Share options of an appliance's cook graph: the graph as a PNG image or the session data as a
 * CSV file, each handed to the system share sheet. The graph shown below the options is the one
 * that is captured for the image. [onBack] leaves the screen.
 */
@Composable
fun shareGraphOptions(applianceId: String, onBack: () -> Unit) {
    // The factory runs only when the model is first created for this owner; later recompositions
    // get the same instance.
    val model = hiltViewModel<GrillModeViewModel, GrillModeViewModel.Factory> { factory ->
        factory.create(applianceId)
    }
    // collectAsState recomposes on each new value, so the graph, and any image captured from it,
    // reflects the latest data.
    val graphData by model.getGrillModeInstructionsState().collectAsState()
    val cavityInfo by model.getApplianceCavityInfoState().collectAsState()
    val temperatureUnit by model.getTemperatureUnitState().collectAsState()
    val context = LocalContext.current
    // Share jobs run in the composition's scope and are cancelled if the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    // The layer is remembered across recompositions and is written only by the Box's draw block
    // below.
    val graphLayer = rememberGraphicsLayer()
    val padding = AppTheme.dimensions.padding

    Scaffold(
        topBar = { AppBar(title = stringResource(R.string.dashboard_more), onBack = onBack) },
    ) { contentPadding ->
        Column(modifier = Modifier.padding(contentPadding)) {
            Text(
                stringResource(R.string.dashboard_share_graph),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // toImageBitmap suspends, so the capture runs in a coroutine.
                        scope.launch {
                            // The capture holds whatever the layer last recorded. The graph box is
                            // 240 dp high, so at a density of 3 the image is 720 px tall and as
                            // wide as the screen.
                            val bitmap = graphLayer.toImageBitmap().asAndroidBitmap()
                            // A null intent from the model simply shows nothing.
                            context.share(model.createGraphImageIntent(context, bitmap))
                        }
                    }
                    .padding(padding),
            )
            HorizontalDivider()
            // The CSV row launches on the same scope as the image row and shares the same null
            // handling in share.
            Text(
                stringResource(R.string.dashboard_share_csv),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { scope.launch { context.share(model.createCsvIntent(context)) } }
                    .padding(padding),
            )
            // The fixed height sets the captured image's height as well as the on-screen one.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.dp)
                    .drawWithContent {
                        // Each draw pass re-records the content into the layer. Without this step
                        // the capture would be empty or stale.
                        graphLayer.record { this@drawWithContent.drawContent() }
                        // Drawing the layer is what puts the graph on screen; recording alone
                        // draws nothing.
                        drawLayer(graphLayer)
                    },
            ) {
                // The graph gets an empty target list and null drag callbacks, with the same
                // cavity, probe and timer series as the model's state.
                CookSessionGraph(
                    currentCavityInfo = cavityInfo.cavityInfo,
                    cavityData = graphData.cookCavityChartData,
                    probeData = graphData.probeTargetChartData,
                    timers = graphData.timersChartData,
                    targetTemperatures = emptyList(),
                    temperatureUnit = temperatureUnit,
                    onEndTileLabelDrag = null,
                    onEndTileLabelDragStateChanged = null,
                )
            }
        }
    }
}

/** A null intent means there is nothing to share, so no chooser is shown. */
private fun Context.share(intent: Intent?) {
    // createChooser makes the system show the share sheet on every call, with no title.
    intent?.let { startActivity(Intent.createChooser(it, null)) }
}
