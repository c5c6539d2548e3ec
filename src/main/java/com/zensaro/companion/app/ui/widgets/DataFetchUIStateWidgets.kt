/*
 * Composables for the loading and error states of a data fetch, all stateless, so the caller
 * decides which one to show. WaitingForDataWidget stacks a spinner over a message, and RetryWidget
 * stacks a retry icon, the error message and a tappable retry label. ShowRetry wraps RetryWidget
 * with a fixed full-height, centred layout.
 */
package com.zensaro.companion.app.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.syrerex.common.theme.Linen
import com.syrerex.common.theme.olive
import com.syrerex.companion.theme.AppTheme
import com.syrerex.connect.R

/**
 * Every layout parameter is required, so the caller fully controls placement; only the spinner
 * colour, spacing and text style are fixed.
 */
@Composable
fun WaitingForDataWidget(
    msg: String,
    modifier: Modifier,
    horizontalAlignment: Alignment.Horizontal,
    verticalArrangement: Arrangement.Vertical
) {
    Column(
        modifier = modifier,
        horizontalAlignment = horizontalAlignment,
        verticalArrangement = verticalArrangement
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(46.dp, 37.dp),
            color = olive
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = msg,
            style = AppTheme.typography.bodyMedium
        )
    }
}

@Composable
fun RetryWidget(
    msg: String,
    modifier: Modifier,
    horizontalAlignment: Alignment.Horizontal,
    verticalArrangement: Arrangement.Vertical,
    onRetryClicked: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = horizontalAlignment,
        verticalArrangement = verticalArrangement
    ) {
        // The icon gets a null content description, so accessibility services skip it and rely on
        // the message text.
        Image(painter = painterResource(id = R.drawable.ic_retry), contentDescription = null)
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = msg,
            style = AppTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Only this label is clickable, not the icon or the column, and each tap calls the
        // callback again with no guard against repeated taps.
        Text(
            text = stringResource(id = R.string.retry_str),
            style = AppTheme.typography.bodyMedium,
            color = Linen,
            modifier = Modifier.clickable { onRetryClicked.invoke() }
        )
    }
}

@Composable
fun ShowRetry(horizontalPadding: Dp, errorStr: String, onRetry: () -> Unit) {
    // fillMaxHeight together with Arrangement.Center places the content in the vertical middle of
    // whatever height the parent gives, and the horizontal padding keeps long error text away from
    // the edges.
    RetryWidget(
        msg = errorStr,
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = horizontalPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        onRetryClicked = onRetry
    )
}
