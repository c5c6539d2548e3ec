/*
 * Renders the recipe player's shared pieces. The image loaders add a width query to image URLs and
 * record each load state in a semantics property. A header and metadata rows show the start time
 * and an elapsed-time counter that updates once a second, and cook info cards show timer and
 * temperature details. TargetInfoCard picks ProbeInfoCard or TimedInfoCard by the runtime type of
 * the target info; both, like GenericCookInfoCard, fill CookInfoCard's optional graphic slot and
 * one or two equal-weight columns. Clock times use DateFormat short time patterns, and elapsed
 * spans come from formatElapsedSince, which shows the largest nonzero unit.
 */
package com.syrerex.common.recipe

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.SubcomposeAsyncImage
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.theme.surfaceText
import com.syrerex.common.ui.R
import com.syrerex.common.ui.createProbeSlot
import com.syrerex.common.widgets.CookTargetIcon
import com.syrerex.common.widgets.VideoPlayer
import com.syrerex.common.widgets.graph.TargetTemperatureData
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.EtaCurve
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.ProgramInfo
import com.syrerex.model.Temperature
import com.syrerex.model.TemperatureUnit
import com.syrerex.model.TimedTarget
import com.syrerex.model.TimedTargetInfo
import com.syrerex.model.WiredProbeTarget
import com.syrerex.model.valueIn
import com.syrerex.recipe.RecipeSession
import java.text.DateFormat
import java.time.Clock
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

/**
 * Semantics key under which the image composables below publish their latest load state, so it can
 * be read from the semantics tree of the modified node.
 */
private val AsyncImageResultKey = SemanticsPropertyKey<AsyncImageResult>("imb-asyncImageResult")
/**
 * Delegated extension property that reads and writes AsyncImageResultKey inside a semantics block.
 */
var SemanticsPropertyReceiver.asyncImageResult by AsyncImageResultKey

@Composable
fun MediaView(
    imgUrl: String?,
    videoUrl: String?,
    modifier: Modifier,
    resizeMode: Int = 4,
    showVideo: Boolean = true,
    isPlaying: Boolean = false,
    isMute: Boolean = true,
) {
    // Video is chosen only when a non-empty video URL exists and showVideo is true; in every other
    // case the image branch runs, even if imgUrl is null.
    if (!videoUrl.isNullOrEmpty() && showVideo) {
        VideoPlayer(
            videoUrl,
            modifier,
            isPlaying,
            isMute,
            resizeMode = resizeMode,
        )
    } else {

        // Remembered per call site, starting at LOADING; Coil's callbacks overwrite it and the
        // semantics block below reads it, so the node reflects the most recent load outcome.
        var imageResult by remember { mutableStateOf(AsyncImageResult.LOADING) }

        // Unlike RecipeAsyncImage, imgUrl is passed as given with no width query added, and both
        // the loading and error states show PlaceholderImage.
        SubcomposeAsyncImage(
            model = imgUrl,
            contentDescription = null,
            modifier = modifier.semantics {
                asyncImageResult = imageResult
            },
            loading = { PlaceholderImage() },
            error = { PlaceholderImage() },
            onLoading = { imageResult = AsyncImageResult.LOADING },
            onSuccess = { imageResult = AsyncImageResult.SUCCESS },
            onError = {
                imageResult = AsyncImageResult.ERROR
            },
            contentScale = ContentScale.Crop,
        )
    }
}

@Composable
fun RecipeAsyncImage(
    imageUrl: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    placeholder: @Composable () -> Unit = { PlaceholderImage() },
    error: @Composable () -> Unit = { PlaceholderImage() },
    contentScale: ContentScale = ContentScale.FillHeight,
    alpha: Float = 1.0f,
) {
    // Load state starts at LOADING and moves to SUCCESS or ERROR through the callbacks below.
    var imageResult by remember { mutableStateOf(AsyncImageResult.LOADING) }
    // A null imageUrl stays null, so Coil gets no model and the caller's error slot decides what
    // is drawn.
    val url = scaledDirectusImageURL(imageUrl)
    SubcomposeAsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier.semantics {
            asyncImageResult = imageResult
        },
        loading = { placeholder() },
        error = { error() },
        onLoading = { imageResult = AsyncImageResult.LOADING },
        onSuccess = { imageResult = AsyncImageResult.SUCCESS },
        onError = { imageResult = AsyncImageResult.ERROR },
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
    )
}

/**
 * Draws one of two drawables, chosen by whether the common theme is dark, scaled to fit inside the
 * full available area over a surfaceText background.
 */
@Composable
fun PlaceholderImage() {
    val resource = if (CommonTheme.isDark) {
        R.drawable.a
    } else {
        R.drawable.y1
    }
    Image(
        painter = painterResource(resource),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .background(surfaceText),
        contentScale = ContentScale.Fit,
    )
}

@Composable
fun RecipeHeroImagePlaceholder() {
    // Resolved outside the semantics lambda because stringResource is composable and cannot be
    // called inside that block.
    val description = stringResource(R.string.u0)
    // mergeDescendants makes the box and its icon one accessibility node that announces only this
    // description; the icon itself passes no description.
    Box(
        modifier = Modifier
            .background(CommonTheme.colors.placeholderBackground)
            .semantics(mergeDescendants = true) { contentDescription = description },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.b),
            contentDescription = null,
        )
    }
}

@Composable
fun ScaledAsyncThumbnail(
    imageUrl: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    error: Painter? = null,
    placeholder: Painter? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.FillHeight,
    alpha: Float = 1.0f,
) {
    // Same load-state tracking as the other loaders, but AsyncImage takes Painter placeholders
    // rather than composable slots.
    var imageResult by remember { mutableStateOf(AsyncImageResult.LOADING) }
    // Thumbnails use a fixed width of 200 whatever the screen size or density, unlike
    // scaledDirectusImageURL.
    val url = scaledDirectusThumbnailURL(imageUrl)
    AsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier.semantics {
            asyncImageResult = imageResult
        },
        placeholder = placeholder,
        error = error,
        onLoading = { imageResult = AsyncImageResult.LOADING },
        onSuccess = { imageResult = AsyncImageResult.SUCCESS },
        onError = { imageResult = AsyncImageResult.ERROR },
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
    )
}

@Composable
fun ScaledAsyncImage(
    imageUrl: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    error: Painter? = null,
    fallback: Painter? = null,
    placeholder: Painter? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.FillHeight,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
) {
    // Load state for this node, read by the semantics block.
    var imageResult by remember { mutableStateOf(AsyncImageResult.LOADING) }
    val url = scaledDirectusImageURL(imageUrl)
    // Coil draws the fallback painter when the model is null, which happens here whenever imageUrl
    // is null, since scaledDirectusImageURL passes null through.
    AsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier.semantics {
            asyncImageResult = imageResult
        },
        placeholder = placeholder,
        error = error,
        fallback = fallback,
        onLoading = { imageResult = AsyncImageResult.LOADING },
        onSuccess = { imageResult = AsyncImageResult.SUCCESS },
        onError = { imageResult = AsyncImageResult.ERROR },
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
    )
}

@Composable
fun scaledDirectusImageURL(url: String?): String? {
    // Null input returns null before any configuration is read.
    if (url == null) return null
    val configuration = LocalConfiguration.current
    // It's important to use dp here so Compose automatically accounts for the device density
    val width = with(LocalDensity.current) { configuration.screenWidthDp.dp.toPx() }.toInt()
    // Produces the URL followed by a width query and a withoutEnlargement flag. For example, a
    // 411dp-wide screen at density 2.625 gives 1078.875 px, truncated to 1078, so ".../img"
    // becomes ".../img?width=1078&withoutEnlargement=true".
    return url + "?width=" + width + "&withoutEnlargement=true"
}

@Composable
fun getThumbnailWidth(): Dp {
    // One fifth of the screen width in dp, for example 400dp gives 80dp.
    return LocalConfiguration.current.screenWidthDp.dp / 5
}

@Composable
fun scaledDirectusThumbnailURL(url: String?): String? {
    // Appends the fixed width query to a non-null URL, for example ".../img" becomes
    // ".../img?width=200&withoutEnlargement=true".
    return if (url == null) null
    else url + "?width=200&withoutEnlargement=true"
}

@Composable
fun RecipeHeader(clock: Clock, title: String, author: String? = null, timeStarted: Long) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge,
        )
        // Built fresh on each recomposition; author and time parts are added only when present, so
        // with no author and timeStarted of 0 or below the list is empty and the metadata Text
        // shows nothing.
        val metaList = mutableListOf<String>()
        if (!author.isNullOrEmpty()) {
            metaList.add(author)
        }

        // A start time of 0 or less is treated as not started, which skips both the start time and
        // the ticking elapsed counter.
        if (timeStarted > 0) {
            metaList.add(timeRecipeStarted(timeStarted))
            metaList.add(timeSinceRecipeStarted(clock, timeStarted))
        }
        // The metadata is limited to one line
        RecipeStartedMetadata(parts = metaList, maxLines = 1)
    }
}

@Composable
fun RecipeEndsRow(clock: Clock, remainingTimeMs: Long, columnScope: ColumnScope) {
    // ColumnScope is passed in explicitly because align is only available on Modifier inside a
    // column scope; the row is centred horizontally within the caller's column.
    val modifier = with(columnScope) {
        Modifier
            .wrapContentWidth(Alignment.CenterHorizontally)
            .align(Alignment.CenterHorizontally)
    }.wrapContentHeight()
    Row(modifier) {
        Text(
            text = stringResource(R.string.p1),
            color = surfaceText,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The leading space separates the value from the label; the value is the clock time at
        // which remainingTimeMs runs out, not a duration.
        Text(
            text = " " + formatRemainingTime(clock, remainingTimeMs),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

@Composable
fun RecipeStartedAtRow(clock: Clock, timeStarted: Long) {
    // Always shows both the start time and the elapsed time, with no line limit, and does not
    // check timeStarted.
    RecipeStartedMetadata(
        parts = listOf(
            timeRecipeStarted(timeStarted),
            timeSinceRecipeStarted(clock, timeStarted)
        )
    )
}

@Composable
fun RecipeStartedMetadata(parts: List<String>, maxLines: Int = Int.MAX_VALUE) {
    // Parts are joined with a spaced middle dot, for example three parts "a", "b", "c" become "a ·
    // b · c"; an ellipsis marks text cut off at maxLines.
    Text(
        text = parts.joinToString(" \u00b7 "),
        color = surfaceText,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = MaterialTheme.typography.bodySmall,
    )
}

@Composable
private fun timeRecipeStarted(timeStarted: Long): String {
    // Formats the start time in the short time style and inserts it into the string resource as
    // its format argument.
    return stringResource(R.string.r1, formatStartTime(timeStarted))
}

@Composable
private fun timeSinceRecipeStarted(clock: Clock, timeStarted: Long): String {
    // Starts from the injected clock so that a fixed clock gives a fixed elapsed value.
    var now by remember { mutableStateOf(clock.instant()) }
    val context = LocalContext.current
    // Refresh the elapsed time once a second
    LaunchedEffect(now) {
        delay(1000L)
        now = clock.instant()
    }
    // Reads now, so every tick recomposes the caller with new elapsed text.
    return formatElapsedSince(
        context,
        timeStarted,
        now.toEpochMilli()
    )
}

@Composable
fun TargetInfoCard(
    clock: Clock,
    info: CookTargetInfo?,
    temperatureUnit: TemperatureUnit,
    targetTemperatureData: List<TargetTemperatureData>,
    session: RecipeSession,
    modifier: Modifier,
) {
    // Dispatches on the runtime type; a null info or any other subtype draws nothing.
    if (info is ProbeTargetInfo) {
        ProbeInfoCard(
            clock = clock,
            targetInfo = info,
            temperatureUnit = temperatureUnit,
            targetTemperatureData = targetTemperatureData,
            session = session,
            modifier = modifier,
        )
    } else if (info is TimedTargetInfo) {
        TimedInfoCard(
            clock = clock,
            targetInfo = info,
            session = session,
            modifier = modifier,
        )
    }
}

@Composable
fun ProbeInfoCard(
    clock: Clock,
    targetInfo: ProbeTargetInfo,
    temperatureUnit: TemperatureUnit,
    targetTemperatureData: List<TargetTemperatureData>,
    session: RecipeSession,
    modifier: Modifier,
    showIcon: Boolean = true,
) {
    // Without an ETA curve the first column renders no content but still takes its weighted half
    // of the row.
    val hasEta = session.recipe.etaCurve != EtaCurve.NONE
    CookInfoCard(
        modifier = modifier,
        cookInfoGraphic = if (showIcon) {
            { iconModifier ->
                CookTargetIcon(targetInfo.slot, iconModifier)
            }
        } else null,
        firstColumn = {
            if (hasEta) {
                // The label and the value both switch on isDoneCooking, so a finished probe shows
                // a fixed string instead of a projected end time.
                val timerLabel =
                    stringResource(if (targetInfo.isDoneCooking) R.string.s0 else R.string.t0)
                Text(
                    text = timerLabel,
                    color = surfaceText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The remaining time is added to the clock's current instant and shown as a clock
                // time.
                val timerValue =
                    if (targetInfo.isDoneCooking) stringResource(R.string.e0) else formatRemainingTime(
                        clock,
                        targetInfo.totalRemainingTimeMs
                    )
                Text(
                    text = timerValue,
                    fontWeight = FontWeight.Thin,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        },
        secondColumn = {
            val tempLabel = stringResource(if (targetInfo.isDoneCooking) R.string.q else R.string.r)
            Text(
                text = tempLabel,
                color = surfaceText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
            val doneness = session.dimensions["system_doneness"]
            if (doneness == null) {
                // The current temperature is converted to the display unit and rounded, for
                // example 71.6 becomes 72; null stays null.
                val temp = targetInfo.currentTemp?.let { it.valueIn(temperatureUnit).roundToInt() }
                // Both spans reuse the bodyLarge font size because the annotated Text below is
                // given no style of its own.
                val fontSize = MaterialTheme.typography.bodyLarge.fontSize
                val displayTemp = buildAnnotatedString {
                    withStyle(SpanStyle(fontSize = fontSize, fontWeight = FontWeight.Thin)) {
                        // Shows the rounded value, or an em dash when there is no reading,
                        // followed by a degree sign, for example "72°" or "—°".
                        append("${temp ?: "\u2014"}\u00b0")
                    }
                    // The target label from the first entry is appended only when the list is
                    // non-empty and that entry's value is above zero, giving for example "72° / "
                    // followed by that label.
                    if (targetTemperatureData.isNotEmpty() && targetTemperatureData[0].value > 0.0) {
                        withStyle(SpanStyle(color = surfaceText, fontSize = fontSize)) {
                            append(" / " + targetTemperatureData[0].label)
                        }
                    }
                }
                Text(
                    text = displayTemp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            } else {
                // When a doneness dimension exists, it replaces the temperature line with the
                // recipe's lookup result for the dimension's string form.
                Text(
                    text = session.recipe.findEnumValueCode(doneness.toString()).toString(),
                    fontWeight = FontWeight.Thin,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    )
}

@Composable
fun TimedInfoCard(
    clock: Clock,
    targetInfo: TimedTargetInfo,
    session: RecipeSession,
    modifier: Modifier,
    showIcon: Boolean = true,
) {
    val typography = MaterialTheme.typography
    // Twice the bodyLarge font size, used as a dp number, with 32dp as the minimum: 16sp gives
    // 32dp and 22sp gives 44dp. It is chained after the size and padding modifier that
    // CookInfoCard supplies.
    val iconSize = maxOf(32.dp, (typography.bodyLarge.fontSize * 2).value.dp)
    CookInfoCard(
        modifier = modifier,
        cookInfoGraphic = if (showIcon) {
            { iconModifier ->
                CookTargetIcon(targetInfo.target, iconModifier.size(iconSize))
            }
        } else null,
        firstColumn = {
            val timerLabel = stringResource(if (targetInfo.isFinished()) R.string.s0 else R.string.t0)
            Text(text = timerLabel, color = surfaceText, style = typography.bodyMedium)
            val timerValue = if (targetInfo.isFinished()) stringResource(R.string.e0) else formatRemainingTime(clock, targetInfo.totalRemainingTimeMs)
            Text(text = timerValue, fontWeight = FontWeight.Thin, style = typography.bodyLarge)
        },
        secondColumn = session.dimensions["system_doneness"]?.let { doneness ->
            {
                // This column exists only when the session has a doneness dimension; otherwise
                // secondColumn is null and CookInfoCard gives the first column the whole remaining
                // width.
                Text(
                    text = stringResource(if (targetInfo.isFinished()) R.string.q else R.string.r),
                    color = surfaceText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.bodyMedium,
                )
                Text(
                    text = session.recipe.findEnumValueCode(doneness.toString()).toString(),
                    fontWeight = FontWeight.Thin,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.bodyLarge,
                )
            }
        }
    )
}

@Composable
fun GenericCookInfoCard(session: RecipeSession, modifier: Modifier, showIcon: Boolean = true) {
    val recipe = session.recipe
    // Adds the last values of the cook time and prep time ranges, treated as minutes below.
    val recipeDuration = recipe.cookTime.last + recipe.prepTime.last
    // Projected end in epoch milliseconds, for example 120 + 15 = 135 minutes adds 8,100,000 ms to
    // session.timeStarted.
    val estimatedCookEnd = session.timeStarted + TimeUnit.MINUTES.toMillis(recipeDuration.toLong())

    CookInfoCard(
        modifier = modifier,
        cookInfoGraphic = if (showIcon) {
            { iconModifier ->
                Icon(
                    painter = painterResource(R.drawable.b),
                    contentDescription = null,
                    modifier = iconModifier,
                )
            }
        } else null,
        firstColumn = {
            Text(
                text = stringResource(R.string.t0),
                color = surfaceText,
                style = MaterialTheme.typography.bodyMedium,
            )
            val cookTimerValue = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(estimatedCookEnd))
            Text(
                text = cookTimerValue,
                fontWeight = FontWeight.Thin,
                style = MaterialTheme.typography.bodyLarge,
            )
        },
        secondColumn = session.dimensions["system_doneness"]?.let { doneness ->
            {
                // Shown only when the session has a doneness dimension, like the second column in
                // TimedInfoCard.
                Text(
                    text = stringResource(R.string.r),
                    color = surfaceText,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    text = recipe.findEnumValueCode(doneness.toString()).toString(),
                    fontWeight = FontWeight.Thin,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
    )
}

@Composable
fun CookInfoCard(
    modifier: Modifier = Modifier,
    cookInfoGraphic: (@Composable RowScope.(Modifier) -> Unit)? = null,
    firstColumn: @Composable ColumnScope.() -> Unit,
    secondColumn: (@Composable ColumnScope.() -> Unit)? = null,
) {
    // The graphic grows with the font size but is never smaller than 48dp
    val imageSize = maxOf(48.dp, (MaterialTheme.typography.bodyLarge.fontSize * 2).value.dp)
    // Children are centred vertically so the graphic and the text columns share one centre line.
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        if (cookInfoGraphic != null) {
            // The graphic's modifier is the computed square less 8dp padding on each side, so a
            // 48dp square leaves 32dp for the drawing.
            cookInfoGraphic(Modifier.size(imageSize).padding(8.dp))
            Spacer(Modifier.width(CommonTheme.dimensions.cardSpacing))
        }
        // Both columns use weight 1f, so when both are present they split the width left after the
        // graphic and spacers equally.
        Column(Modifier.weight(1f)) {
            firstColumn()
        }
        if (secondColumn != null) {
            Column(Modifier.weight(1f)) {
                secondColumn()
            }
        }
        // The trailing spacer is always added, even without a graphic, so the text never reaches
        // the card's end edge.
        Spacer(Modifier.width(CommonTheme.dimensions.cardSpacing))
    }
}

@Composable
private fun probeTargetInfo(): ProbeTargetInfo {
    // Builds a fixed ProbeTargetInfo for probe 1: temperatures of 75°F and 135°F, several
    // millisecond values and two false flags, in constructor order.
    val slot = WiredProbeTarget.PROBE_1.createProbeSlot()
    return ProbeTargetInfo(
        slot,
        null,
        Temperature.fromFahrenheit(75),
        null,
        Temperature.fromFahrenheit(135),
        10000L,
        300000L,
        0L,
        false,
        false
    )
}

@Composable
fun timedTargetInfo(): TimedTargetInfo {
    // Returns a fixed TimedTargetInfo for TIMED_1 with a program named "Brisket" and fixed
    // millisecond values.
    return TimedTargetInfo(
        TimedTarget.TIMED_1,
        ProgramInfo("Brisket", false),
        0L,
        60000L,
        0L
    )
}

fun formatRemainingTime(clock: Clock, remainingTimeMs: Long?): String {
    // A null remaining time gives an empty string, so the caller's Text shows no time.
    if (remainingTimeMs == null) {
        return ""
    }

    // Uses the default locale's short time pattern and the default time zone.
    val df = DateFormat.getTimeInstance(DateFormat.SHORT)
    // Projects the end as now plus the remaining time, for example 30 minutes remaining at 14:05
    // gives the short form of 14:35.
    return df.format(Date(clock.instant().toEpochMilli() + remainingTimeMs))
}

private fun formatElapsedSince(context: Context, timeStarted: Long, currentTime: Long): String {
    // Negative when timeStarted is later than currentTime; the seconds branch below clamps that
    // case to zero.
    val elapsedMs = currentTime - timeStarted

    val elapsedDays = TimeUnit.MILLISECONDS.toDays(elapsedMs)
    // Hours within the current day: 90,061,000 ms is 25 whole hours minus 24 for one day, which
    // leaves 1.
    val elapsedHours =
        TimeUnit.HOURS.convert(elapsedMs, TimeUnit.MILLISECONDS) - TimeUnit.DAYS.toHours(
            elapsedDays
        )
    // Minutes within the current hour: in the same example, 1501 total minutes minus 1440 minus 60
    // leaves 1.
    val elapsedMins =
        TimeUnit.MINUTES.convert(elapsedMs, TimeUnit.MILLISECONDS) - TimeUnit.DAYS.toMinutes(
            elapsedDays
        ) - TimeUnit.HOURS.toMinutes(
            elapsedHours
        )
    // Seconds within the current minute: 90061 minus 86400 minus 3600 minus 60 leaves 1, so the
    // example is 1 day, 1 hour, 1 minute and 1 second.
    val elapsedSecs =
        TimeUnit.SECONDS.convert(elapsedMs, TimeUnit.MILLISECONDS) - TimeUnit.DAYS.toSeconds(
            elapsedDays
        ) - TimeUnit.HOURS.toSeconds(
            elapsedHours
        ) - TimeUnit.MINUTES.toSeconds(elapsedMins)

    // Picks the largest nonzero unit and includes the smaller units shown by each string; seconds
    // appear only when less than a minute has passed.
    return when {
        elapsedDays > 0 ->
            context.getString(R.string.m1, elapsedDays, elapsedHours, elapsedMins)

        elapsedHours > 0 ->
            context.getString(R.string.n1, elapsedHours, elapsedMins)

        elapsedMins > 0 ->
            context.getString(R.string.o1, elapsedMins)

        else -> {
            // TimeUnit truncates toward zero, so a start 5 s in the future gives 0 days, hours and
            // minutes but -5 seconds, which this clamps to 0. The int also selects the plural
            // form.
            val seconds = elapsedSecs.toInt().coerceAtLeast(0)
            context.resources.getQuantityString(
                R.plurals.g,
                seconds,
                seconds
            )
        }
    }
}

private fun formatStartTime(timeStarted: Long): String {
    // Formats the epoch-millisecond start time in the default locale's short time pattern, using
    // the default time zone.
    val df = DateFormat.getTimeInstance(DateFormat.SHORT)
    return df.format(Date(timeStarted))
}
