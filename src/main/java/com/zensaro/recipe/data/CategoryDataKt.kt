/*
 * Turns a fetched category collection into a list of CategoryData, one per complete subcollection.
 */
package com.zensaro.recipe.data

import com.zensaro.directus.DirectusClient
import com.zensaro.recipe.graphql.GetCategoriesQuery

fun GetCategoriesQuery.Collection?.toCategoryDataList(): List<CategoryData> {
  // A null collection or list gives an empty list; entries lacking an id, image id or
  // first-translation title are skipped.
  return this?.subcollections?.mapNotNull {
    val subcollection = it?.subcollection ?: return@mapNotNull null
    val subcollectionId = subcollection.subcollectionId ?: return@mapNotNull null
    val imageId = subcollection.image?.imageId ?: return@mapNotNull null
    val title = subcollection.translations?.getOrNull(0)?.title ?: return@mapNotNull null
    CategoryData(subcollectionId, "${DirectusClient.instance.assetsRelativeUrl}/$imageId", title)
  } ?: listOf()
}
