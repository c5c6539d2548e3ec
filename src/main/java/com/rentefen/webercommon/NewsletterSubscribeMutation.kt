/*
 * Sends a GraphQL mutation that subscribes an email address to a newsletter under a given
 * registration source, using the Apollo 2 runtime. Apollo reads the companion's id, minified
 * document and name, and serialises the two string inputs from variables() into the request body.
 * A response can be handed to any parse overload; each one ends in SimpleOperationResponseParser.
 * That parser builds Data through responseFieldMapper, and Data holds one nullable Boolean.
 */
package com.rentefen.webercommon

import com.apollographql.apollo2.api.Mutation
import com.apollographql.apollo2.api.Operation
import com.apollographql.apollo2.api.OperationName
import com.apollographql.apollo2.api.Response
import com.apollographql.apollo2.api.ResponseField
import com.apollographql.apollo2.api.ScalarTypeAdapters
import com.apollographql.apollo2.api.internal.InputFieldMarshaller
import com.apollographql.apollo2.api.internal.InputFieldWriter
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

data class NewsletterSubscribeMutation(
  val email: String,
  val registrationSource: String
) : Mutation<NewsletterSubscribeMutation.Data, NewsletterSubscribeMutation.Data, Operation.Variables> {

    companion object {
        /**
         * Returned by operationId(); the request composer puts it in the body only when
         * autoPersistQueries is true.
         */
        const val OPERATION_ID: String =
                "a332ee3b04400bd7a2840dcf4ab82aaccb3384353bbdbac6a0a18fc17ffe4572"

        /**
         * trimMargin strips the "|" margins and minify compacts the whitespace; ${'$'} yields a
         * literal dollar sign, since a bare $ would start a Kotlin string template.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
              |mutation NewsletterSubscribeMutation(${'$'}email: String!, ${'$'}registrationSource: String!) {
              |  newsletterSubscribe(email: ${'$'}email, registrationSource: ${'$'}registrationSource)
              |}
        """.trimMargin())

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "NewsletterSubscribeMutation"
        }
    }

    /**
     * Overloads without adapters pass ScalarTypeAdapters.DEFAULT; the ByteString path wraps its
     * bytes in a Buffer and reaches the BufferedSource path.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody() = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * false and true mean no persisted-query extension and the full query text included.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Data serves as both the raw and the wrapped type, so no conversion happens.
     */
    override fun wrapData(data: Data?): Data? = data

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {

        // Builds a new map on each call; the keys must match $email and $registrationSource in
        // QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["email"] = email
            result["registrationSource"] = registrationSource
            return result
        }

        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            // Writes the same two keys as JSON strings, so the variables object always has exactly
            // these two entries.
            override fun marshal(writer: InputFieldWriter) {
                writer.writeString("email", email)
                writer.writeString("registrationSource", registrationSource)
            }
        }
    }

    override fun variables(): Operation.Variables = variables

    /**
     * Each call returns a fresh mapper that delegates to Data.invoke, the same logic as
     * Data.Mapper().
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters) = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // The parser consumes a BufferedSource, so the bytes are copied into an okio Buffer first.
        val buffer = Buffer()
        buffer.write(byteString)
        return parse(buffer, scalarTypeAdapters)
    }

    /**
     * newsletterSubscribe is nullable because its field descriptor is optional, so a null server
     * value is accepted.
     */
    data class Data(
        val newsletterSubscribe: Boolean?
    ) : Operation.Data {
        /**
         * Writes the value under the same descriptor that invoke reads, so reading and writing
         * agree on the field name.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { marshaller ->
            marshaller.writeBoolean(RESPONSE_FIELDS[0], newsletterSubscribe)
        }

        companion object {
            fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
                override fun map(responseReader: ResponseReader): Data = invoke(responseReader)
            }

            /**
             * As an operator, invoke lets Data(reader) build an instance by reading descriptor 0.
             */
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                Data(
                    newsletterSubscribe = readBoolean(RESPONSE_FIELDS[0])
                )
            }

            private val RESPONSE_FIELDS = arrayOf<ResponseField>(
                ResponseField.forBoolean(
                    fieldName="newsletterSubscribe",
                    responseName="newsletterSubscribe",
                    arguments= mapOf(
                        "email" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "email"
                        ),
                        "registrationSource" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "registrationSource"
                        )
                    ),
                    optional= true,
                    conditions= listOf()
                )
            )
        }
    }
}
