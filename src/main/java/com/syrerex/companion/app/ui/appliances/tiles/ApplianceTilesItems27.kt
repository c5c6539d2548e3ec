package com.syrerex.companion.app.ui.appliances.tiles

/** Compose lazy grid per-index item lambda. */
class ApplianceTilesItems27<in T>(
    private val block: (T) -> Any?,
    private val items: List<T>,
) : Function1<Int, Any?> {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; never clamps.
     */
    override operator fun invoke(index: Int): Any? = block(items[index])
}
