package com.rentefen.webercommon.type

import com.apollographql.apollo2.api.ScalarType

/**
 * GraphQL custom scalar types and the Kotlin classes they map to.
 */
enum class CustomType : ScalarType {
  ID {
    override fun typeName(): String = "ID"

    // The GraphQL ID scalar is read and written as a plain Kotlin String.
    override fun className(): String = "kotlin.String"
  }
}
