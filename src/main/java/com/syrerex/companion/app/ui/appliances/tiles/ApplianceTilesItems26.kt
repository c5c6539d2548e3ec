package com.syrerex.companion.app.ui.appliances.tiles

/** Compose lazy grid default item content type. */
object ApplianceTilesItems26 : Function1<Any?, Nothing?> {
    /**
     * Returns null for every item, so all items share one type.
     */
    override operator fun invoke(from: Any?): Nothing? = null
}
