package com.syrerex.companion.app.ui.appliances.tiles

/** Default content type for a lazy grid `items` call: every item has no content type. */
internal object ItemsDefaultNull6 : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        // Every item gets the same null content type, whatever its value.
        return null
    }
}
