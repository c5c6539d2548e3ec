package com.zensaro.sdk.cloud.models

import com.zensaro.model.CookPrimitiveBuilder
import com.zensaro.model.SlottedCookTarget
import com.zensaro.rustlib.PrimitiveFactory
import java.util.UUID

/**
 * Each builder serves one SlottedCookTarget and keeps its own set of built primitives.
 */
class SaberPrimitiveBuilder(
        private val target: SlottedCookTarget
) : CookPrimitiveBuilder {

    /** Set of built primitives */
    private val builtPrimitives = mutableSetOf<Built>()

    /**
     * Each builder instance creates its own factory, which is never shared.
     */
    private val primitiveFactory = PrimitiveFactory()

    /**
     * A built primitive with its slot, BLE id and payload chunks.
     */
    class Built private constructor(
            private val id: String,
            override val slot: Int,
            val bleId: UUID,
            val payload: List<ByteArray>
    ) : CookPrimitiveBuilder.Built {

    }

}
