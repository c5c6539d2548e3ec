/*
 * Names four graph data states; the graphLoadingStatus extension picks one from session snapshot
 * descriptors.
 */
package com.zensaro.companion.app.ui.appliances

enum class GraphLoadingStatus {
    LOADING,
    SUCCESS,
    SERVER_FAILED,
    RELOADING
}
