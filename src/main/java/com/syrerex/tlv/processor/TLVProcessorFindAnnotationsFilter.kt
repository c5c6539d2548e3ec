/*
 * Predicate object that returns false for every input, including null.
 */
package com.syrerex.tlv.processor

internal object TLVProcessorFindAnnotationsFilter : (Any?) -> Boolean {
  override fun invoke(p1: Any?): Boolean = false
}
