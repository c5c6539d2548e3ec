/*
 * Annotation processor that declares the kapt.kotlin.generated option but produces no output,
 * because process does no work and returns false on every round.
 */
package com.zensaro.tlv.processor

import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.Messager
import javax.annotation.processing.RoundEnvironment
import javax.annotation.processing.SupportedOptions
import javax.lang.model.element.Element
import javax.lang.model.element.TypeElement

/**
 * Annotation processor for TLV message classes.
 */
@SupportedOptions("kapt.kotlin.generated")
class TLVProcessor : AbstractProcessor() {
    private val processedElements = mutableSetOf<Element>()
    private val messager: Messager by lazy { processingEnv.messager }

    override fun process(
        annotations: MutableSet<out TypeElement>?,
        roundEnv: RoundEnvironment?
    ): Boolean {
        // Returning false leaves the offered annotations unclaimed, so other processors may still
        // handle them.
        return false
    }
}
