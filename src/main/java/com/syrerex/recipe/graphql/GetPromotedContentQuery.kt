/*
 * Describes one GraphQL read that fetches the published promoted-content items for a region and
 * language, along with their linked collections, recipes, media ids and device models. The outer
 * class carries the two variables and implements Apollo's Query contract. serializeVariables hands
 * the variables to a variables adapter, document returns the query text from the companion, and
 * adapter returns the response adapter that builds the nested Data tree. The nested classes mirror
 * the selection set field for field, so any change to queryText must be matched in them, in the
 * selections object and in both adapters.
 */
package com.syrerex.recipe.graphql

import com.syrerex.recipe.graphql.adapter.GetPromotedContentQuery_ResponseAdapter
import com.syrerex.recipe.graphql.adapter.GetPromotedContentQuery_VariablesAdapter
import com.syrerex.recipe.graphql.selections.GetPromotedContentQuerySelections
import com.syrerex.recipe.graphql.type.Query
import kotlinx.serialization.json.JsonElement
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.json.JsonWriter

/**
 * Both fields are non-null because the query declares $regionCode and $languageCode as String!, so
 * every instance supplies a value for each variable.
 */
data class GetPromotedContentQuery(
    val regionCode: String,
    val languageCode: String
) : com.apollographql.apollo.api.Query<GetPromotedContentQuery.Data> {
    override fun id(): String = "db515e9e33a4f8aa89ca4a6cb99d2dea939138f4643a21469c1d47d1e598ff87"
    override fun document(): String = queryText
    override fun name(): String = "GetPromotedContent"
    /**
     * Writing of regionCode and languageCode is left entirely to the variables adapter, and
     * withDefaultValues is passed through unchanged.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        GetPromotedContentQuery_VariablesAdapter.writeVariables(writer, this, customScalarAdapters, withDefaultValues)
    }
    override fun adapter(): Adapter<Data> = GetPromotedContentQuery_ResponseAdapter.Data.obj()
    /**
     * The root field is named data and typed as the schema's Query type, with its selection tree
     * taken from the selections object rather than from queryText.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", Query.type).selections(GetPromotedContentQuerySelections.selections).build()

    data class Data(val countries_configurations: List<Countries_configuration>) : com.apollographql.apollo.api.Query.Data

    /**
     * Countries are filtered on code equal to regionCode, so this list is empty when no country
     * matches.
     */
    data class Countries_configuration(
        val id: String,
        val languages: List<Language?>?
    )

    data class Language(
        val countries_configurations_language_id: Countries_configurations_language_id?
    )

    /**
     * The server filter is an _or over the requested code, the country default and the global
     * default, so one country can yield several of these. The two Boolean flags let the caller
     * tell which rule matched; for example, a request for an unlisted language may return only the
     * entry whose countries_default_language is true.
     */
    data class Countries_configurations_language_id(
        val code: String?,
        val countries_default_language: Boolean?,
        val global_default_language: Boolean?,
        val promoted_content_collection_id: Promoted_content_collection_id?
    )

    /**
     * Only a collection with status published is selected, and the same published filter applies
     * to its items.
     */
    data class Promoted_content_collection_id(
        val id: String,
        val promoted_content_items: List<Promoted_content_item?>?
    )

    /**
     * Items arrive ordered by the sort field, as requested by sort: ["sort"] in the query.
     * device_groups stays a raw JsonElement because its structure is not typed here.
     */
    data class Promoted_content_item(
        val id: String,
        val status: String?,
        val sort: Int?,
        val device_groups: JsonElement?,
        val render_type: String?,
        val headline: String?,
        val title: String?,
        val tagline: String?,
        val restrictions: String?,
        val url: String?,
        val collection: Collection?,
        val recipe: Recipe?,
        val image: Image2?,
        val video: Video2?,
        val weber_connect_devices: List<Weber_connect_device?>?
    )

    /**
     * translations is filtered to languageCode, so it holds only rows for that language and is
     * empty when none exist; Recipe's translations follow the same rule.
     */
    data class Collection(
        val id: String,
        val slug: String?,
        val status: String?,
        val device_groups: JsonElement?,
        val translations: List<Translation?>?,
        val image: Image?,
        val video: Video?
    )

    data class Translation(
        val title: String?,
        val description: String?
    )

    data class Image(
        val id: String
    )

    data class Video(
        val id: String
    )

    data class Recipe(
        val id: String,
        val universal_id: String?,
        val status: String?,
        val device_groups: JsonElement?,
        val translations: List<Translation1?>?,
        val image: Image1?,
        val video: Video1?,
        val category: String?,
        val skill_level: String?,
        val render_type: String?,
        val availability: String?,
        val servings: Int?
    )

    data class Translation1(
        val title: String?
    )

    data class Image1(
        val id: String
    )

    data class Video1(
        val id: String
    )

    data class Image2(
        val id: String
    )

    data class Video2(
        val id: String
    )

    data class Weber_connect_device(
        val weber_connect_devices_id: Weber_connect_devices_id?
    )

    data class Weber_connect_devices_id(
        val device_model: String?
    )

    companion object {
        // The dollar signs are escaped so that Kotlin keeps $regionCode and $languageCode as
        // GraphQL variables instead of treating them as string templates.
        val queryText: String
            get() = "query GetPromotedContent(\$regionCode: String!, \$languageCode: String!) { countries_configurations(filter: { countries: { code: { _eq: \$regionCode }  }  } ) { id languages { countries_configurations_language_id(filter: { _or: [{ code: { _eq: \$languageCode }  } ,{ countries_default_language: { _eq: true }  } ,{ global_default_language: { _eq: true }  } ] } ) { code countries_default_language global_default_language promoted_content_collection_id(filter: { status: { _eq: \"published\" }  } ) { id promoted_content_items(filter: { status: { _eq: \"published\" }  } , sort: [\"sort\"]) { id status sort device_groups render_type headline title tagline restrictions url collection { id slug status device_groups translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { title description } image { id } video { id } } recipe { id universal_id status device_groups translations(filter: { languages_code: { code: { _eq: \$languageCode }  }  } ) { title } image { id } video { id } category skill_level render_type availability servings } image { id } video { id } weber_connect_devices { weber_connect_devices_id { device_model } } } } } } } }"
    }
}
