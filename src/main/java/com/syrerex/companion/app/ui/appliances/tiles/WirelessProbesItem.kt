/*
 * Renders the wireless probes section header as a single lazy grid item. invoke forwards the scope
 * to a private extension that shows a ListHeader with the localized title, two spacing values from
 * dimensions and a fixed test tag.
 */
package com.syrerex.companion.app.ui.appliances.tiles

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrerex.common.widgets.ListHeader
import com.syrerex.companion.theme.AppDimensions
import com.syrerex.connect.R

internal class WirelessProbesItem(
    private val dimensions: AppDimensions,
) : @Composable LazyGridItemScope.() -> Unit {

    @Composable
    private fun LazyGridItemScope.renderWirelessProbesItem() {
        ListHeader(
            stringResource(R.string.wireless_probes),
            dimensions.spacingM,
            dimensions.spacingS,
            testTag = "txt-probesDevices",
        )
    }

    @Composable
    override fun invoke(
        item: LazyGridItemScope,
    ) {
        item.renderWirelessProbesItem()
    }
}
