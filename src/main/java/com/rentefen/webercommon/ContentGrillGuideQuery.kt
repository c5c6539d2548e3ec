/*
 * Defines a GraphQL query with no variables that fetches a list of grill guides, and maps the JSON
 * response to Kotlin data classes through the Apollo 2 runtime. Every parse overload ends in
 * SimpleOperationResponseParser, which takes the mapper from responseFieldMapper, so Data.invoke
 * reads the top-level list and hands each element to ContentGrillGuide.invoke. The marshallers run
 * the same path in reverse, writing fields by the indices of each class's RESPONSE_FIELDS array.
 * The composeRequestBody overloads build the outgoing request body from the operation id, name and
 * minified document held in the companion object.
 */
package com.rentefen.webercommon

import com.apollographql.apollo2.api.Operation
import com.apollographql.apollo2.api.OperationName
import com.apollographql.apollo2.api.Query
import com.apollographql.apollo2.api.Response
import com.apollographql.apollo2.api.ResponseField
import com.apollographql.apollo2.api.ScalarTypeAdapters
import com.apollographql.apollo2.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo2.api.internal.QueryDocumentMinifier
import com.apollographql.apollo2.api.internal.ResponseFieldMapper
import com.apollographql.apollo2.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo2.api.internal.ResponseReader
import com.apollographql.apollo2.api.internal.SimpleOperationResponseParser
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class ContentGrillGuideQuery : Query<ContentGrillGuideQuery.Data, ContentGrillGuideQuery.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * The query's data type and its wrapped type are both Data, so wrapping returns the parsed
     * object unchanged, null included.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The query takes no arguments, so the request body carries the shared empty variables object.
     */
    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into an okio Buffer so byte input is parsed by the same code as streamed
     * input.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Uses the default scalar adapters; the schema fields read here are all strings, so no custom
     * adapter is involved.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Passing false and true means the body is built without automatic persisted queries and with
     * the full query document included.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Same as the adapter overload above, using the default scalar adapters.
     */
    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    /**
     * Both the list and each of its elements may be null, matching the field's optional flag.
     */
    data class Data(
        val contentGrillGuide: List<ContentGrillGuide?>?
    ) : Operation.Data {
        // A null list element is still written as an entry through writeObject(null), so the
        // element positions match the parsed response.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], contentGrillGuide) { value, listItemWriter ->
                value?.forEach { value ->
                    listItemWriter.writeObject(value?.marshaller())
                }
            }
        }

        companion object {
            /**
             * The index here must match the one used by the marshaller and by invoke; there is
             * only one field, at index 0.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList(
                    responseName = "contentGrillGuide",
                    fieldName = "contentGrillGuide",
                    arguments = mapOf(),
                    conditions = emptyList(),
                    optional = true
                )
            )

            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    contentGrillGuide = reader.readList<ContentGrillGuide>(RESPONSE_FIELDS[0]) {
                        // Each list element is read as a nested object and mapped field by field
                        // by ContentGrillGuide.invoke.
                        it.readObject<ContentGrillGuide> { reader ->
                            ContentGrillGuide(reader)
                        }
                    }
                )
            }

            /**
             * Returned by responseFieldMapper and used by the response parser as the entry point
             * for mapping the whole response.
             */
            fun Mapper() = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    /**
     * The default __typename only applies when an instance is built directly, because invoke
     * always passes the value read from the response.
     */
    data class ContentGrillGuide(
        val __typename: String = "GrillGuide",
        val slug: String,
        val subtitle: String,
        val categoryId: String,
        val guideImage: String,
        val locale: String,
        val restingInstructions: String,
        val donenessLevels: List<String?>
    ) {
        /**
         * The writes follow the index order of RESPONSE_FIELDS, and that order has to stay the
         * same as in invoke.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], slug)
            writer.writeString(RESPONSE_FIELDS[2], subtitle)
            writer.writeString(RESPONSE_FIELDS[3], categoryId)
            writer.writeString(RESPONSE_FIELDS[4], guideImage)
            writer.writeString(RESPONSE_FIELDS[5], locale)
            writer.writeString(RESPONSE_FIELDS[6], restingInstructions)
            writer.writeList(RESPONSE_FIELDS[7], donenessLevels) { value, listItemWriter ->
                value?.forEach { value ->
                    listItemWriter.writeString(value)
                }
            }
        }

        companion object {
            /**
             * Every field is marked non-optional, and none has arguments or conditions.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("slug", "slug", null, false, null),
                ResponseField.forString("subtitle", "subtitle", null, false, null),
                ResponseField.forString("categoryId", "categoryId", null, false, null),
                ResponseField.forString("guideImage", "guideImage", null, false, null),
                ResponseField.forString("locale", "locale", null, false, null),
                ResponseField.forString("restingInstructions", "restingInstructions", null, false, null),
                ResponseField.forList("donenessLevels", "donenessLevels", null, false, null)
            )

            /**
             * Each `!!` throws NullPointerException if the response has null or no value for that
             * field. Elements inside donenessLevels may still be null, because only the list
             * itself is forced non-null.
             */
            operator fun invoke(reader: ResponseReader): ContentGrillGuide {
                return ContentGrillGuide(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    slug = reader.readString(RESPONSE_FIELDS[1])!!,
                    subtitle = reader.readString(RESPONSE_FIELDS[2])!!,
                    categoryId = reader.readString(RESPONSE_FIELDS[3])!!,
                    guideImage = reader.readString(RESPONSE_FIELDS[4])!!,
                    locale = reader.readString(RESPONSE_FIELDS[5])!!,
                    restingInstructions = reader.readString(RESPONSE_FIELDS[6])!!,
                    donenessLevels = reader.readList<String>(RESPONSE_FIELDS[7]) { it.readString() }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<ContentGrillGuide> = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    companion object {
        /**
         * The operation id is returned by operationId() and is available to the request body
         * composer alongside the document.
         */
        const val OPERATION_ID: String = "07403f1b82de18dbd8e922b53a67da40ed40165a81c4add2d66f730fa490e1a7"

        /**
         * trimMargin strips the leading "|" guides, and the minifier then compacts the whitespace,
         * so the stored document is a single compact string.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
        |query contentGrillGuide {
        |  contentGrillGuide {
        |    __typename
        |    slug
        |    subtitle
        |    categoryId
        |    guideImage
        |    locale
        |    restingInstructions
        |    donenessLevels
        |  }
        |}
        """.trimMargin()
        )

        /**
         * The name returned here must match the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "contentGrillGuide"
        }
    }
}
