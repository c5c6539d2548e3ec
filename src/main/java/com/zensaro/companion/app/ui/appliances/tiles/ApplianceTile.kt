/*
 * Sealed marker type, so a when over its implementers can be exhaustive.
 */
package com.zensaro.companion.app.ui.appliances.tiles

sealed interface ApplianceTile
