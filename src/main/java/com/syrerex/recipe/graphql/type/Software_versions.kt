/*
 * Exposes the GraphQL object type software_versions as one shared constant.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Software_versions {
  companion object {
    val type: ObjectType = ObjectType.Builder("software_versions").build()
  }
}
