// Stand-in server for the Directus CMS (GraphQL content); see the class comment below.
package backend.directus

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledListType
import com.apollographql.apollo.api.CompiledNotNullType
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledType
import com.apollographql.apollo.api.CustomScalarType
import com.apollographql.apollo.api.Executable
import com.apollographql.apollo.api.UnionType
import graphql.ExecutionInput
import graphql.GraphQL
import graphql.language.ArrayValue
import graphql.language.BooleanValue
import graphql.language.FloatValue
import graphql.language.IntValue
import graphql.language.NullValue
import graphql.language.ObjectValue
import graphql.language.StringValue
import graphql.language.Value
import graphql.language.VariableReference
import graphql.schema.Coercing
import graphql.schema.GraphQLArgument
import graphql.schema.GraphQLFieldDefinition
import graphql.schema.GraphQLList
import graphql.schema.GraphQLNonNull
import graphql.schema.GraphQLObjectType
import graphql.schema.GraphQLOutputType
import graphql.schema.GraphQLScalarType
import graphql.schema.GraphQLSchema
import graphql.schema.GraphQLTypeReference
import graphql.schema.GraphQLUnionType
import graphql.Scalars
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Stand-in for the Directus CMS the app reads its content from. It keeps its content as records
 * (nested maps) per collection, answers `/graphql` by running the app's query documents through
 * graphql-java against a schema of the fields those queries select (taken from the operations'
 * own compiled selections), with Directus' `filter` (`_eq`, `_in`, `_lte`, `_and`, `_or`, nested
 * relations), `sort` and `limit` arguments, and hands out content tokens at `/content-token/token`.
 */
class DirectusServer(operations: List<Executable<*>>) : Dispatcher() {
    /** Collections by name; a root field `x` lists `x`, `x_by_id` finds one record of `x` by id. */
    val collections = mutableMapOf<String, MutableList<Map<String, Any?>>>()
    val tokensIssued = AtomicInteger()
    val authorizations = mutableListOf<String?>()

    /**
     * The schema holds only the fields and arguments that the given operations select. A query
     * that names any other field or argument fails validation here. Directus instead builds its
     * schema from every field of every collection the requester's role may read.
     */
    private val graphQL: GraphQL = GraphQL.newGraphQL(SchemaBuilder(operations.map { it.rootField() }).build()).build()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        return when (url.encodedPath) {
            "/content-token/token" -> {
                val token = "token-${tokensIssued.incrementAndGet()}"
                val expires = ZonedDateTime.now().plusHours(1).format(DateTimeFormatter.RFC_1123_DATE_TIME)
                MockResponse().setBody(token).setHeader("expires", expires)
            }
            "/graphql" -> synchronized(this) {
                // The header is only recorded and never checked, so every request can read every
                // collection. Directus answers with a permission error for collections the
                // requester's role may not read.
                authorizations += request.getHeader("x-jauth-token")
                val body: JsonObject = if (request.method == "GET") {
                    JsonObject(listOfNotNull("query", "operationName", "variables").associateWith { name ->
                        val raw = url.queryParameter(name)
                        when {
                            raw == null -> JsonNull
                            name == "variables" -> Json.parseToJsonElement(raw)
                            else -> JsonPrimitive(raw)
                        }
                    })
                } else {
                    Json.parseToJsonElement(request.body.readUtf8()).jsonObject
                }
                val input = ExecutionInput.newExecutionInput()
                    .query((body["query"] as JsonPrimitive).content)
                    .variables(((body["variables"] as? JsonObject)?.let { toKotlin(it) } as Map<String, Any?>?) ?: emptyMap())
                    .root(collections)
                    .build()
                MockResponse().setHeader("Content-Type", "application/json")
                    .setBody(toJson(graphQL.execute(input).toSpecification()).toString())
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    /** The schema of every field the operations select, with untyped (JSON) filter and sort arguments. */
    private class SchemaBuilder(private val roots: List<CompiledField>) {
        private val fields = linkedMapOf<String, LinkedHashMap<String, GraphQLFieldDefinition>>()
        private val unions = linkedMapOf<String, Set<String>>()

        fun build(): GraphQLSchema {
            roots.forEach { addSelections("Query", it.selections) }
            val objectTypes = fields.map { (name, typeFields) ->
                if (typeFields.isEmpty()) typeFields["id"] = GraphQLFieldDefinition.newFieldDefinition().name("id").type(Scalars.GraphQLID).build()
                GraphQLObjectType.newObject().name(name).fields(typeFields.values.toList()).build()
            }
            val unionTypes = unions.map { (name, members) ->
                GraphQLUnionType.newUnionType().name(name)
                    .possibleTypes(*members.map { GraphQLTypeReference.typeRef(it) }.toTypedArray())
                    .build()
            }
            val codeRegistry = graphql.schema.GraphQLCodeRegistry.newCodeRegistry()
                .defaultDataFetcher { RecordFetcher }
            unionTypes.forEach { union ->
                codeRegistry.typeResolver(union) { env ->
                    env.schema.getObjectType((env.getObject<Any?>() as Map<*, *>)["__typename"] as String)
                }
            }
            return GraphQLSchema.newSchema()
                .query(objectTypes.first { it.name == "Query" })
                .additionalTypes(objectTypes.toSet() + unionTypes + JSON + GraphQLScalarType.newScalar(JSON).name("GraphQLStringOrFloat").build())
                .codeRegistry(codeRegistry.build())
                .build()
        }

        private fun addSelections(typeName: String, selections: List<CompiledSelection>) {
            val typeFields = fields.getOrPut(typeName) { linkedMapOf() }
            for (selection in selections) {
                when (selection) {
                    is CompiledField -> {
                        if (selection.name == "__typename") continue
                        val named = selection.type.rawType()
                        if (named is UnionType) unions[named.name] = named.members.map { it.name }.toSet()
                        if (selection.selections.isNotEmpty()) addSelections(named.name, selection.selections)
                        typeFields.getOrPut(selection.name) {
                            GraphQLFieldDefinition.newFieldDefinition().name(selection.name)
                                .type(outputType(selection.type))
                                .arguments(selection.arguments.map { argument ->
                                    GraphQLArgument.newArgument().name(argument.definition.name)
                                        .type(if (argument.definition.name == "id") GraphQLNonNull(Scalars.GraphQLID) else JSON)
                                        .build()
                                })
                                .build()
                        }
                    }
                    is CompiledFragment -> addSelections(selection.typeCondition, selection.selections)
                }
            }
        }

        private fun outputType(type: CompiledType): GraphQLOutputType = when (type) {
            is CompiledNotNullType -> GraphQLNonNull(outputType(type.ofType))
            is CompiledListType -> GraphQLList(outputType(type.ofType))
            is CustomScalarType -> when (type.name) {
                "ID" -> Scalars.GraphQLID
                "String" -> Scalars.GraphQLString
                "Int" -> Scalars.GraphQLInt
                "Boolean" -> Scalars.GraphQLBoolean
                "Float" -> Scalars.GraphQLFloat
                else -> JSON
            }
            else -> GraphQLTypeReference.typeRef((type as com.apollographql.apollo.api.CompiledNamedType).name)
        }
    }

    /** Reads a field from its parent record, then applies the Directus list arguments. */
    private object RecordFetcher : graphql.schema.DataFetcher<Any?> {
        override fun get(env: graphql.schema.DataFetchingEnvironment): Any? {
            val source = env.getSource<Map<String, Any?>>() ?: return null
            val name = env.field.name
            if (name.endsWith("_by_id") && !source.containsKey(name)) {
                val records = source[name.removeSuffix("_by_id")] as List<Map<String, Any?>>? ?: return null
                return records.firstOrNull { it["id"].toString() == env.getArgument<Any>("id").toString() }
            }
            val value = source[name]
            if (value !is List<*>) return value
            var records = value.filterIsInstance<Map<String, Any?>>()
            env.getArgument<Any?>("filter")?.let { filter -> records = records.filter { matches(it, filter) } }
            (env.getArgument<Any?>("sort") as List<String>?)?.let { keys ->
                records = records.sortedWith { a, b ->
                    keys.asSequence().map { key ->
                        val field = key.removePrefix("-")
                        val order = compareValues(a[field] as Comparable<Any>?, b[field] as Comparable<Any>?)
                        if (key.startsWith("-")) -order else order
                    }.firstOrNull { it != 0 } ?: 0
                }
            }
            (env.getArgument<Any?>("limit") as Number?)?.let { records = records.take(it.toInt()) }
            return records
        }

        private fun matches(value: Any?, filter: Any?): Boolean {
            val conditions = filter as Map<String, Any?>
            // Only _and, _or, _eq, _in and _lte are handled as operators here. Any other key is
            // looked up as a field of the record. Directus also has operators such as _neq, _gt,
            // _nin, _null and _contains.
            return conditions.all { (key, condition) ->
                when (key) {
                    "_and" -> (condition as List<*>).all { matches(value, it) }
                    "_or" -> (condition as List<*>).any { matches(value, it) }
                    "_eq" -> compareValues(value, condition) == 0
                    "_in" -> (condition as List<*>).any { compareValues(value, it) == 0 }
                    "_lte" -> value != null && compareValues(value, condition) <= 0
                    else -> when (val nested = (value as Map<String, Any?>?)?.get(key)) {
                        // a relation to many matches when one of the related records does
                        is List<*> -> nested.any { matches(it, condition) }
                        else -> matches(nested, condition)
                    }
                }
            }
        }

        private fun compareValues(a: Any?, b: Any?): Int = when {
            a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
            a is Number && b is String -> b.toDoubleOrNull()?.let { a.toDouble().compareTo(it) } ?: 1
            else -> kotlin.comparisons.compareValues(a?.toString(), b?.toString())
        }
    }

    companion object {
        /** Any JSON value, as argument (object literals may hold variables) or as result. */
        private val JSON: GraphQLScalarType = GraphQLScalarType.newScalar().name("JSON").coercing(object : Coercing<Any, Any> {
            override fun serialize(dataFetcherResult: Any): Any = dataFetcherResult
            override fun parseValue(input: Any): Any = input
            override fun parseLiteral(input: Any): Any = literal(input as Value<*>, emptyMap())!!
            override fun parseLiteral(input: Value<*>, variables: graphql.execution.CoercedVariables, context: graphql.GraphQLContext, locale: java.util.Locale): Any =
                literal(input, variables.toMap())!!
        }).build()

        private fun literal(value: Value<*>, variables: Map<String, Any?>): Any? = when (value) {
            is VariableReference -> variables[value.name]
            is ObjectValue -> value.objectFields.associate { it.name to literal(it.value, variables) }
            is ArrayValue -> value.values.map { literal(it, variables) }
            is StringValue -> value.value
            is IntValue -> value.value.toLong()
            is FloatValue -> value.value.toDouble()
            is BooleanValue -> value.isValue
            is NullValue -> null
            else -> value.toString()
        }

        private fun toKotlin(element: JsonElement): Any? = when (element) {
            is JsonNull -> null
            is JsonObject -> element.mapValues { toKotlin(it.value) }
            is JsonArray -> element.map { toKotlin(it) }
            is JsonPrimitive -> if (element.isString) element.content
                else element.booleanOrNull ?: element.longOrNull ?: element.doubleOrNull
        }

        fun toJson(value: Any?): JsonElement = when (value) {
            null -> JsonNull
            is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
            is Iterable<*> -> JsonArray(value.map { toJson(it) })
            is Boolean -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is JsonElement -> value
            else -> JsonPrimitive(value.toString())
        }

    }
}
