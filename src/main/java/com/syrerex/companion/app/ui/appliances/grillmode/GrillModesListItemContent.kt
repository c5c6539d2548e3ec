/*
 * Emits a blank lazy-list item whose height is the sum of getButtonHeight and
 * getViewportPaddingBottom, so it reserves that much scrollable space wherever it sits in the
 * list.
 */
package com.syrerex.companion.app.ui.appliances.grillmode

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrerex.common.widgets.getButtonHeight

internal object GrillModesListItemContent {
    @Composable
    fun renderItem(item: LazyItemScope) {
        Spacer(
            modifier = Modifier.height(
                getButtonHeight() +
                    getViewportPaddingBottom()
            )
        )
    }
}
