/*
 * Outcome of a tank weight save, with LOADING while it is in progress.
 */
package com.syrerex.companion.app.ui.settings

enum class GtsResponse { SUCCESS, FAIL, LOADING }
