/*
 * Enumerates the outcomes an action button press can report, from success to the conditions that
 * block it.
 */
package com.syrerex.recipe

enum class ActionButtonResult {
    Success,
    NoFurtherActionNeeded,
    TimedRecipesLimitReached,
    ProbeNotPluggedIn,
    ProbeNotSelected,
    NotConnectedToGrill,
}
