/*
 * Two Compose text displays for timing. ReplaceTimer reads seconds through a lambda and shows them
 * formatted inside a string resource. TimerTextWidget turns milliseconds into countdown text and
 * picks either one fallback line or a two-line layout. Both center their text in a Column and
 * share no state.
 */
package com.syrerex.companion

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import com.syrerex.common.theme.condensedBoldFamily
import com.syrerex.common.widgets.countDownSeconds
import com.syrerex.companion.widgets.R
import com.syrerex.util.formatSeconds

/**
 * Shows the elapsed time as formatted text
 */
@Composable
fun ReplaceTimer(elapsedSeconds: () -> Long, modifier: Modifier = Modifier) {
    // The lambda is called in the composable body, so the value is read again on each
    // recomposition.
    val seconds = elapsedSeconds()
    // formatSeconds is given this context along with the seconds value.
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.m, seconds.formatSeconds(context)),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Shows the remaining time, or a fallback text when it is zero
 */
@Composable
fun TimerTextWidget(millis: Long, modifier: Modifier = Modifier) {
    // This is computed even when millis is zero, though only the else branch shows it.
    val text = countDownSeconds(millis)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only an exact zero takes this branch; a negative value such as -500 still shows the
        // countdown text.
        if (millis == 0L) {
            Text(
                text = stringResource(R.string.d),
                fontSize = 26.sp,
                fontFamily = condensedBoldFamily,
                maxLines = 1,
            )
        } else {
            Text(
                text = text,
                fontSize = 26.sp,
                fontFamily = condensedBoldFamily,
                maxLines = 1,
            )
            // The Column's 4dp spacing places this second line below the countdown text.
            Text(
                text = stringResource(R.string.q),
                fontSize = 26.sp,
                fontFamily = condensedBoldFamily,
                maxLines = 1,
            )
        }
    }
}
