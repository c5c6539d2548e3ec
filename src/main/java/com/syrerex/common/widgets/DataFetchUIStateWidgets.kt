/*
 * Composable views for the loading and failed states of a data fetch. The failed state is a column
 * with an image, an error message and a tappable text that calls the retry callback. The loading
 * state is a column with a progress spinner and an optional message. The public ShowRetry and
 * ShowWaitingForData entry points fill the width, centre the content horizontally and centre it
 * vertically within the column. They then pass these settings on to RetryWidget or
 * WaitingForDataWidget, which do the layout.
 */
package com.syrerex.common.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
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
import com.syrerex.common.ui.R

/**
 * Gives the same result as the padded overload with zero padding. The column fills the full width
 * and is centred both ways.
 */
@Composable
fun ShowRetry(errorStr: String, onRetryClicked: () -> Unit) {
    RetryWidget(
        errorStr,
        Modifier.fillMaxWidth(),
        Alignment.CenterHorizontally,
        Arrangement.Center,
        onRetryClicked
    )
}

/**
 * The padding is applied after fillMaxWidth, so the column still spans the full width and its
 * content is inset by the given amount on each side.
 */
@Composable
fun ShowRetry(padding: Dp, errorStr: String, onRetry: () -> Unit) {
    RetryWidget(
        errorStr,
        Modifier
            .fillMaxWidth()
            .padding(horizontal = padding),
        Alignment.CenterHorizontally,
        Arrangement.Center,
        onRetry
    )
}

/**
 * The layout comes only from the caller's modifier, alignment and arrangement. The children always
 * appear in this order: image, 16 dp gap, message, 16 dp gap, tappable text.
 */
@Composable
fun RetryWidget(
    msg: String,
    modifier: Modifier,
    horizontalAlignment: Alignment.Horizontal,
    verticalArrangement: Arrangement.Vertical,
    onRetryClicked: () -> Unit
) {
    Column(
        modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
    ) {
        Image(painter = painterResource(id = R.drawable.X0), contentDescription = null)
        Spacer(Modifier.height(16.dp))
        Text(text = msg, style = MaterialTheme.typography.bodyLarge)
        Spacer(Modifier.height(16.dp))
        // Only this text is clickable; the image and the message are not. Each tap invokes the
        // callback once, and nothing here blocks repeated taps.
        Text(
            text = stringResource(id = R.string.P0),
            modifier = Modifier.clickable(onClick = {
                onRetryClicked.invoke()
            }),
            color = Linen,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * The id is resolved with stringResource, so it must name an existing string resource. This path
 * always passes a non-null message.
 */
@Composable
fun ShowWaitingForData(messageId: Int = R.string.y0) {
    WaitingForDataWidget(
        msg = stringResource(id = messageId),
        Modifier.fillMaxWidth(),
        Alignment.CenterHorizontally,
        Arrangement.Center
    )
}

/**
 * With a null msg, only the spinner is drawn, with no spacer below it.
 */
@Composable
fun WaitingForDataWidget(
    msg: String?,
    modifier: Modifier,
    horizontalAlignment: Alignment.Horizontal,
    verticalArrangement: Arrangement.Vertical
) {
    Column(
        modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment
    ) {
        // The size is not square: 46 dp wide and 37 dp tall.
        CircularProgressIndicator(
            modifier = Modifier.size(46.dp, 37.dp),
            color = olive
        )
        // The spacer sits inside the let block, so no gap is left when there is no message.
        msg?.let {
            Spacer(Modifier.height(16.dp))
            Text(text = msg, style = MaterialTheme.typography.bodyLarge)
        }
    }
}
