/*
 * Exposes the GraphQL object type weber_connect_devices_error_codes as one shared constant.
 */
package com.syrerex.recipe.graphql.type

import com.apollographql.apollo.api.ObjectType

class Weber_connect_devices_error_codes {
  companion object {
    val type: ObjectType = ObjectType.Builder("weber_connect_devices_error_codes").build()
  }
}
