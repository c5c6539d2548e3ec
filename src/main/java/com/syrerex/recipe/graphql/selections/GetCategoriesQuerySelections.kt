package com.syrerex.recipe.graphql.selections

import com.syrerex.recipe.graphql.type.Collections
import com.syrerex.recipe.graphql.type.Collections_subcollections
import com.syrerex.recipe.graphql.type.Collections_translations
import com.syrerex.recipe.graphql.type.Directus_files
import com.syrerex.recipe.graphql.type.GraphQLID
import com.syrerex.recipe.graphql.type.GraphQLString
import com.syrerex.recipe.graphql.type.JSON
import com.syrerex.recipe.graphql.type.Query
import oc.n_2
import oc.r_2
import oc.t_2
import oc.x_2
import oc.z_2

/**
 * Compiled selection sets for the collection lookup by slug.
 */
object GetCategoriesQuerySelections {
  private val titleSelections: List<x_2> = listOf(
    r_2.a_2("title", GraphQLString.type).c()
  )

  /**
   * image, category_image_png and category_image_svg each fetch only the file id, through three
   * separate but identical lists.
   */
  private val idSelections: List<x_2> = listOf(
    r_2.a_2("id", t_2.b(GraphQLID.type)).c()
  )

  private val categoryIdSelections: List<x_2> = listOf(
    r_2.a_2("id", t_2.b(GraphQLID.type)).c()
  )

  private val subcollectionIdSelections: List<x_2> = listOf(
    r_2.a_2("id", t_2.b(GraphQLID.type)).c()
  )

  private val subcollectionFieldSelections: List<x_2> = listOf(
    r_2.a_2("id", t_2.b(GraphQLID.type)).c(),
    r_2.a_2("slug", GraphQLString.type).c(),
    r_2.a_2("device_groups", JSON.type).c(),
    r_2.a_2("translations", t_2.a(Collections_translations.Companion.type))
            .b(listOf(
      n_2.a_2(Collections.Companion.getSecondFilterArg()).b(mapOf<String,Any>("languages_code"
      to mapOf<String,Any>("code" to mapOf<String,Any>("_eq" to z_2("languageCode")))))
              .a()
    ))
            .e(titleSelections)
            .c(),
    r_2.a_2("image", Directus_files.Companion.type)
            .e(idSelections)
            .c(),
    r_2.a_2("category_image_png", Directus_files.Companion.type)
            .e(categoryIdSelections)
            .c(),
    r_2.a_2("category_image_svg", Directus_files.Companion.type)
            .e(subcollectionIdSelections)
            .c()
  )

  private val subcollectionSelections: List<x_2> = listOf(
    r_2.a_2("subcollection", Collections.Companion.type)
            .e(subcollectionFieldSelections)
            .c()
  )

  /**
   * This filter keeps only subcollections that have a translation whose languages_code.code equals
   * languageCode. The translations filter in subcollectionFieldSelections then narrows each kept
   * subcollection to that single translation.
   */
  private val collectionFieldSelections: List<x_2> = listOf(
    r_2.a_2("device_groups", JSON.type).c(),
    r_2.a_2("subcollections", t_2.a(Collections_subcollections.Companion.type))
            .b(listOf(
      n_2.a_2(Collections.Companion.getFilterArg()).b(mapOf<String,Any>("subcollection"
      to mapOf<String,Any>("translations" to mapOf<String,Any>("languages_code" to
      mapOf<String,Any>("code" to mapOf<String,Any>("_eq" to z_2("languageCode"))))))).a()
    ))
            .e(subcollectionSelections)
            .c()
  )

  /**
   * Collections are matched by slug equal to slugStr. The result is a list and may be empty when
   * no slug matches.
   */
  private val collectionsSelections: List<x_2> = listOf(
    r_2.a_2("collections", t_2.b(t_2.a(t_2.b(Collections.Companion.type))))
            .b(listOf(
      n_2.a_2(Query.Companion.getFilterArg1()).b(mapOf<String,Any>("slug" to mapOf<String,Any>("_eq" to z_2("slugStr"))))
              .a()
    ))
            .e(collectionFieldSelections)
            .c()
  )

  public fun getCollectionsSelections(): List<x_2> = collectionsSelections

}
