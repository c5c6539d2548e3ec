/*
 * Builds the dashboard screen that offers two ways to share a cook session: an image of its graph
 * or a CSV export. ShareGraphOptions collects the view model's flows and passes plain values to
 * ShareGraphOptionsContent, which shows two tappable rows. That function also hands
 * GraphImageContent to captureBitmap, with a modifier sized to 1920 by 1080 pixels. Tapping the
 * graph row takes a bitmap from the returned capture function and sends it back up. There the view
 * model turns it, or the CSV, into a share intent shown through a system chooser. The image title
 * comes from buildTitle, which spans the earliest and latest times across the cavity, probe and
 * timer series.
 */
package com.zensaro.companion.app.ui.appliances.dashboard

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evvatix.charts.ChartData
import com.evvatix.charts.DateUtil
import com.zensaro.common.widgets.graph.CookSessionGraph
import com.zensaro.common.widgets.graph.TimerData
import com.zensaro.common.widgets.graph.captureBitmap
import com.zensaro.companion.app.ui.appliances.ApplianceDetailsViewModel
import com.zensaro.companion.theme.AppTheme
import com.zensaro.companion.theme.CompanionTheme
import com.zensaro.companion.widgets.AppBar
import com.zensaro.cookhistory.CookCavityChartData
import com.zensaro.model.CavityInfo
import com.zensaro.model.TemperatureUnit
import com.syrerex.connect.R
import java.text.DateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.days
import org.lighthousegames.logging.logging

/**
 * Used only by the verbose log in buildTitle.
 */
private val logger = logging()

/**
 * Share Graph Image options composable. Provides option to either share a graph image or share the CSV file.
 *
 * @param model model used to retrieve the various other data.
 * @param backClicked when a back button is tapped on this UI.
 */
@Composable
fun ShareGraphOptions(
  model: ApplianceDetailsViewModel = viewModel(),
  backClicked: () -> Unit,
) {
  // Captured during composition and used later inside the coroutines, both to build the intents
  // and to start the chooser activity.
  val context = LocalContext.current
  val cavity by model.cavityInfo.collectAsState()
  val cookCavity by model.cavityChartData.collectAsState()
  val probes by model.probesChartData.collectAsState()
  val timers by model.probeHistory.collectAsState()
  // The temperature unit and display name are kept as State objects and read through .value when
  // passed down; a null display name becomes an empty string.
  val temperatureUnit = model.temperatureUnit.collectAsState()
  val displayName = model.displayName.collectAsState()

  Surface(modifier = Modifier.fillMaxSize()) {
    Column {
      AppBar(
        title = stringResource(R.string.dashboard_more),
        backTapped = { backClicked() }
      )
      // Both callbacks launch in viewModelScope on Dispatchers.IO, so intent building runs off the
      // main thread and is tied to the view model's lifetime rather than this composable's. When
      // the view model returns a null intent, no chooser is shown; the chooser itself gets a null
      // title.
      ShareGraphOptionsContent(
        onExportCSVTapped = {
          model.viewModelScope.launch(Dispatchers.IO) {
            model.createCsvIntent(context)?.let { intent ->
              context.startActivity(Intent.createChooser(intent, null))
            }
          }
        },
        onShareGraphTapped = { bitmap ->
          model.viewModelScope.launch(Dispatchers.IO) {
            model.createGraphImageIntent(context, bitmap)?.let { intent ->
              context.startActivity(Intent.createChooser(intent, null))
            }
          }
        },
        info = cavity,
        cavityChartData = cookCavity,
        probesChartData = probes,
        timersChartData = timers,
        temperatureUnit = temperatureUnit.value,
        applianceName = displayName.value ?: "",
      )
    }
  }
}

/**
 * Share Graph Options content leveraging a series composables and corresponding parameters.
 *
 * @param onExportCSVTapped export csv option tapped.
 * @param onShareGraphTapped share graph image tapped.
 * @param info cavity info
 * @param cavityChartData cavity cook session history
 * @param probesChartData probes cook session history
 * @param timersChartData timers data
 * @param temperatureUnit temperature unit
 * @param applianceName name of appliance
 */
@Composable
fun ShareGraphOptionsContent(
  onExportCSVTapped: () -> Unit,
  onShareGraphTapped: (bitmap: Bitmap) -> Unit,
  info: CavityInfo?,
  cavityChartData: CookCavityChartData?,
  probesChartData: List<ChartData>,
  timersChartData: List<TimerData>,
  temperatureUnit: TemperatureUnit,
  applianceName: String,
) {
  val dimens = AppTheme.dimensions
  // Size of the shared graph image in pixels
  val externalWidth = 1920f
  val externalHeight = 1080f
  // Assigned only at the end of this function. The share row's click lambda reads this var when
  // tapped, not when it is built, so it sees the assigned capture function. If the var is still
  // null, or the function returns null, the tap does nothing.
  var captureGraph: (() -> Bitmap?)? = null
  // Dividing the pixel size by density gives dp that map back to the same pixels. For example, at
  // density 2.0, 1920f / 2.0 gives 960.dp and 1080f / 2.0 gives 540.dp, which render as 1920 by
  // 1080 px.
  val density = LocalDensity.current.density

  // The graph view that can generate a bitmap of itself
  val graphView = @Composable {
    GraphImageContent(
      info = info,
      cavityChartData = cavityChartData,
      probeData = probesChartData,
      timers = timersChartData,
      temperatureUnit = temperatureUnit,
      applianceName = applianceName,
    )
  }

  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(
        horizontal = dimens.contentPadding(),
        vertical = dimens.contentPadding()
      )
      .background(AppTheme.colors.background, AppTheme.shapes.medium)
  ) {
    // Each tap asks captureGraph for a fresh bitmap and forwards it only when it is non-null.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .clickable { captureGraph?.invoke()?.let { bitmap -> onShareGraphTapped(bitmap) } },
      verticalAlignment = Alignment.CenterVertically
    ) {
      Icon(
        painter = painterResource(R.drawable.ic_share_graph),
        contentDescription = null,
        modifier = Modifier
          .padding(start = dimens.contentPadding()),
        tint = AppTheme.colors.primary
      )
      Text(
        stringResource(R.string.dashboard_share_graph),
        modifier = Modifier.padding(
          horizontal = dimens.contentPadding(),
          vertical = dimens.verticalPadding()
        )
      )
    }
    Divider(color = AppTheme.colors.divider)
    // The CSV row needs no bitmap and only calls its callback.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .clickable { onExportCSVTapped() },
      verticalAlignment = Alignment.CenterVertically
    ) {
      Icon(
        painter = painterResource(R.drawable.ic_export_csv),
        contentDescription = null,
        modifier = Modifier
          .padding(start = dimens.contentPadding()),
        tint = AppTheme.colors.primary
      )
      Text(
        stringResource(R.string.dashboard_share_csv),
        modifier = Modifier.padding(
          horizontal = dimens.contentPadding(),
          vertical = dimens.verticalPadding()
        )
      )
    }
  }
  // Reassigned on every recomposition with a graphView built from the current parameters, so a
  // capture reflects the latest chart data.
  captureGraph = captureBitmap(
    modifier = Modifier.size(
      (externalWidth / density).dp,
      (externalHeight / density).dp
    ),
    content = graphView
  )
}

/**
 * Graph image content: appliance name, graph title, logo and the cook session graph.
 */
@Composable
fun GraphImageContent(
  info: CavityInfo?,
  cavityChartData: ChartData?,
  probeData: List<ChartData>,
  timers: List<TimerData>,
  temperatureUnit: TemperatureUnit,
  applianceName: String,
) {
  // Needed only so buildTitle can load the localized title string.
  val context = LocalContext.current
  val title = buildTitle(cavityChartData, probeData, timers, context)
  val dims = AppTheme.dimensions

  Surface(modifier = Modifier.fillMaxSize()) {
    Column(modifier = Modifier.fillMaxSize()) {
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(
            horizontal = dims.contentPadding(),
            vertical = dims.verticalPadding()
          ),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
          text = applianceName,
          style = AppTheme.typography.title
        )
        Text(
          text = title,
          modifier = Modifier.padding(start = dims.contentPadding()),
          style = AppTheme.typography.subtitle
        )
        // Takes all leftover width, pushing the logo image to the right end of the row.
        Spacer(modifier = Modifier.weight(1f))
        Image(
          painter = painterResource(R.drawable.ic_weber),
          contentDescription = null,
          modifier = Modifier.size(40.dp)
        )
      }
      // Food data is empty and both callbacks are no-ops, so the graph drawn into the image
      // ignores selection and touch.
      CookSessionGraph(
        cavity = info,
        cavityChartData = cavityChartData,
        probesChartData = probeData,
        timers = timers,
        foodChartData = emptyList(),
        temperatureUnit = temperatureUnit,
        modifier = Modifier.fillMaxSize(),
        onSelectionChanged = { _, _ -> },
        onTouchStateChanged = { },
      )
    }
  }
}

/**
 * Renders GraphImagePreview inside a light CompanionTheme; the next preview does the same with a
 * dark theme.
 */
@Preview
@Composable
fun TargetTemperatureLightPreview() {
  CompanionTheme(darkTheme = false) {
    GraphImagePreview()
  }
}

@Preview
@Composable
fun TargetTemperatureDarkPreview() {
  CompanionTheme(darkTheme = true) {
    GraphImagePreview()
  }
}

/**
 * Preview of the share options with empty graph data.
 */
@Preview
@Composable
fun GraphImagePreview() {
  // Passes null cavity data and empty lists, so buildTitle has no times to fold.
  CompanionTheme(darkTheme = true) {
    ShareGraphOptionsContent(
      onExportCSVTapped = {},
      onShareGraphTapped = {},
      info = null,
      cavityChartData = null,
      probesChartData = emptyList(),
      timersChartData = emptyList(),
      temperatureUnit = TemperatureUnit.Fahrenheit,
      applianceName = "Genesis 100",
    )
  }
}

/**
 * Build the graph title.
 *
 * @param cavityData cavity data to find duration
 * @param probeData probe data to find duration
 * @param timers timers data to find duration
 * @param context needed to load localized strings.
 *
 * @return the graph's title
 */
private fun buildTitle(
  cavityData: ChartData?,
  probeData: List<ChartData>,
  timers: List<TimerData>,
  context: Context
): String {
  // min starts at Double.MAX_VALUE, so the first value folded in replaces it. max starts at
  // Double.MIN_VALUE, the smallest positive Double. With null cavity data and empty lists, both
  // keep these starting values and are formatted as they are.
  var min = Double.MAX_VALUE
  var max = Double.MIN_VALUE
  // Each ChartData series adds d() to the minimum and f() to the maximum; a null cavity series is
  // skipped. For example, cavity d()=100, f()=500 and one probe d()=80, f()=450 give min 80 and
  // max 500.
  cavityData?.let { data ->
    min = minOf(min, data.d())
    max = maxOf(max, data.f())
  }
  probeData.forEach { data ->
    min = minOf(min, data.d())
    max = maxOf(max, data.f())
  }
  // Timer start and end times widen the same range. For example, a timer from 60 to 520 would
  // stretch the range above to 60..520.
  timers.forEach { timer ->
    min = minOf(min, timer.startTime)
    max = maxOf(max, timer.endTime)
  }
  // Uses a default-style date format and a short time format. The title resource receives three
  // arguments in this order: start date, start time, end time.
  val dateFormat = DateFormat.getDateInstance()
  val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
  val start = DateUtil.toDate(min)
  // Double.days reads the difference as a count of days, so the logged duration is max minus min
  // taken as days.
  logger.v {
    "start: $start min: $min max: $max duration: ${(max - min).days}"
  }
  return context.resources.getString(
    R.string.graph_image_title,
    dateFormat.format(start),
    timeFormat.format(start),
    timeFormat.format(DateUtil.toDate(max))
  )
}
