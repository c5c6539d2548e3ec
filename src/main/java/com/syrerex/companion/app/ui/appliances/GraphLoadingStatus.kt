/*
 * Loading states that graphLoadingStatus derives from session snapshot descriptors.
 */
package com.syrerex.companion.app.ui.appliances

enum class GraphLoadingStatus {
    LOADING, SUCCESS, SERVER_FAILED, RELOADING
}
