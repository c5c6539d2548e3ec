/*
 * Models program list loading, every state exposing its programs.
 */
package com.syrerex.connect.feature.cooksetup.model

sealed class CookProgramListViewState {
    abstract val programs: List<CookGroupItemViewData>
    object Loading : CookProgramListViewState() {
        // Loading has no programs yet, so readers of programs see an empty list.
        override val programs: List<CookGroupItemViewData> = emptyList()
    }
    data class AllFetched(override val programs: List<CookGroupItemViewData>) : CookProgramListViewState()
    data class StillDownloading(override val programs: List<CookGroupItemViewData>) : CookProgramListViewState()
}
