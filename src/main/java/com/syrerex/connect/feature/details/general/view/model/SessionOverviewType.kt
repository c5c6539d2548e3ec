/*
 * Lists the kinds of overview card a cook slot can become, including loading and error variants.
 */
package com.syrerex.connect.feature.details.general.view.model

enum class SessionOverviewType {
    EMPTY,
    TARGET,
    GUIDED,

    TIMER,
    NON_PROBED,
    AMBIENT_RANGE,
    ERROR_PROBED_COOK,
    ERROR_NON_PROBED_COOK,
    LOADING_PROBED_COOK,
    LOADING_NON_PROBED_COOK,
    LOADING_TIMER
}
