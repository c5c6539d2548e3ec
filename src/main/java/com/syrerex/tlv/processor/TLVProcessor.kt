package com.syrerex.tlv.processor

import com.google.devtools.ksp.symbol.KSClassDeclaration
import og.a_2

class TLVProcessor(
  environment: a_2,
) {
  /**
   * This is a set, so a declaration found twice is stored only once.
   */
  private val foundAnnotations =
    mutableSetOf<KSClassDeclaration>()
}
