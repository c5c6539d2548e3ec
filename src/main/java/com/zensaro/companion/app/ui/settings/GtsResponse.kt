/*
 * Three states a request result can be in: succeeded, failed, or still loading.
 */
package com.zensaro.companion.app.ui.settings

internal enum class GtsResponse { SUCCESS, FAIL, LOADING }
