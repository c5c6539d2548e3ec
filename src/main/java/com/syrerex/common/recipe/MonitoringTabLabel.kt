/*
 * Shows the label for one monitor tab as a single text in the common theme's tab-label style,
 * picking the string resource that belongs to the tab.
 */
package com.syrerex.common.recipe

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrerex.common.theme.CommonTheme
import com.syrerex.common.ui.R

@Composable
private fun MonitoringTabLabel(tab: MonitorTab) {
    Text(
        when(tab) {
            MonitorTab.TIMER        -> stringResource(R.string.s1)
            MonitorTab.TEMPERATURE  -> stringResource(R.string.s1)
            MonitorTab.GRAPH        -> stringResource(R.string.O)
        },
        style = CommonTheme.typography.tabLabel,
    )
}
