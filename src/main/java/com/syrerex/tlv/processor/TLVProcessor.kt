/*
 * Takes a KSP processor environment and keeps a private, initially empty set of class
 * declarations.
 */
package com.syrerex.tlv.processor

import com.google.devtools.ksp.symbol.KSClassDeclaration
import com.google.devtools.ksp.processing.SymbolProcessorEnvironment

class TLVProcessor(
  environment: SymbolProcessorEnvironment,
) {
  private val foundAnnotations =
    mutableSetOf<KSClassDeclaration>()
}
