/*
 * Defines an Apollo query that fetches collections matching a slug, with their subcollections
 * narrowed to one language code. The instance carries the two variables, which serializeVariables
 * passes to the variables adapter. adapter() parses the response into the nested data classes
 * below. rootField gives the selection set rooted at the schema's Query type, and document()
 * returns the operation text held in the companion.
 */
package com.syrerex.recipe.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.syrerex.recipe.graphql.adapter.GetCategoriesQuery_ResponseAdapter
import com.syrerex.recipe.graphql.adapter.GetCategoriesQuery_VariablesAdapter
import com.syrerex.recipe.graphql.selections.GetCategoriesQuerySelections
import kotlinx.serialization.json.JsonElement

/**
 * Both values are required strings, declared String! in the operation text. languageCode is
 * applied twice: once to keep only subcollections that have a translation in that language, and
 * again to filter each kept subcollection's translations list.
 */
data class GetCategoriesQuery(
    val slugStr: String,
    val languageCode: String
) : Query<GetCategoriesQuery.Data>  {

    data class Data(
        val collections: List<Collection>
    ) : Query.Data

    override fun document(): String = document

    override fun adapter(): Adapter<Data> = GetCategoriesQuery_ResponseAdapter.Data.obj()

    override fun id(): String = "7a964e80d324e31735b0295014c22ce8642769887af79139cfe609175adc853a"

    override fun name(): String = "GetCategories"

    override fun rootField(): CompiledField = CompiledField.Builder(
        "data",
        com.syrerex.recipe.graphql.type.Query.type
    ).selections(GetCategoriesQuerySelections.getCollectionsSelections()).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: kotlin.Boolean) = GetCategoriesQuery_VariablesAdapter.writeVariables(writer,this, customScalarAdapters, withDefaultValues)

    /**
     * device_groups stays an untyped JsonElement, so its structure is not checked here.
     */
    data class Collection(
        val device_groups: JsonElement?,
        val subcollections: List<Subcollection?>?
    )

    /**
     * Mirrors the nested subcollection field. Both the list entries and the inner object are
     * nullable, so readers must handle null at each level.
     */
    data class Subcollection(
        val subcollection: Subcollection1?
    )

    data class Subcollection1(
        val id: String,
        val slug: String?,
        val device_groups: JsonElement?,
        val translations: List<Translation?>?,
        val image: Image?,
        val category_image_png: Category_image_png?,
        val category_image_svg: Category_image_svg?
    )

    data class Translation(
        val title: String?
    )

    data class Image(
        val id: String
    )

    data class Category_image_png(
        val id: String
    )

    data class Category_image_svg(
        val id: String
    )
    /**
     * Each dollar sign is escaped so Kotlin does not treat it as string interpolation. The fields
     * in this text must match the selections and the response adapter.
     */
    companion object {
        // Operation text sent to the GraphQL server
        val document: String
            get() = "query GetCategories(\$slugStr: String!, \$languageCode: String!) { collections(filter: { slug: { _eq: \$slugStr }  } ) { device_groups subcollections(filter: { subcollection: { translations: { languages_code: { code: { _eq: \$languageCode }  }  }  }  } ) { subcollection { id slug device_groups translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { title } image { id } category_image_png { id } category_image_svg { id } } } } }"
    }
}
