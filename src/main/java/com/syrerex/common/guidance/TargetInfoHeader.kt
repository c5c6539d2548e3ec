package com.syrerex.common.guidance

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.syrerex.common.ui.R
import com.syrerex.common.widgets.CookTargetIcon
import com.syrerex.model.CookTargetInfo
import com.syrerex.model.ProbeTargetInfo
import com.syrerex.model.TimedTargetInfo
import com.syrerex.model.TimerTargetInfo
import com.syrerex.recipe.RecipeSession
import com.syrerex.util.formatMillis
import java.time.Clock

/**
 * Header of an appliance card for one cook target. The title is the running recipe's title when a
 * session is given, else the probe's name, the program's name or the timer's duration; the
 * started-at row shows when the session or the timer started. Probes show their icon.
 */
@Composable
fun TargetInfoHeader(
    info: CookTargetInfo,
    clock: Clock,
    recipeSession: RecipeSession? = null,
) {
    val title = recipeSession?.recipe?.title ?: when (info) {
        is ProbeTargetInfo -> info.slot.bestDisplayName
        is TimedTargetInfo -> info.program?.name.orEmpty()
        is TimerTargetInfo -> stringResource(R.string.w1, info.durationMs.formatMillis(LocalContext.current))
        else -> ""
    }
    val startedAtMillis = recipeSession?.timeStarted ?: (info as? TimerTargetInfo)?.started?.toEpochMilli()
    val probeInfo = info as? ProbeTargetInfo
    GuidanceHeader(
        clock = clock,
        title = title,
        maxLines = 2,
        startedAtMillis = startedAtMillis,
        content = probeInfo?.let { { CookTargetIcon(it.slot) } },
    )
}
