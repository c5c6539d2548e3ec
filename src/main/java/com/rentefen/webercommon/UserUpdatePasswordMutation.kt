/*
 * Describes one GraphQL mutation that sends an UpdatePasswordInput as the $input variable and
 * reads back a single nullable Boolean field, userUpdatePassword. On the request side, the
 * variables object exposes the input both as a plain map and through a marshaller, and
 * OperationRequestBodyComposer combines these with the minified query document. On the response
 * side, every parse overload funnels into SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data from a ResponseReader.
 */
package com.rentefen.webercommon

import com.apollographql.apollo2.api.Mutation
import com.apollographql.apollo2.api.Operation
import com.apollographql.apollo2.api.OperationName
import com.apollographql.apollo2.api.Response
import com.apollographql.apollo2.api.ResponseField
import com.apollographql.apollo2.api.ScalarTypeAdapters
import com.apollographql.apollo2.api.internal.InputFieldMarshaller
import com.apollographql.apollo2.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo2.api.internal.QueryDocumentMinifier
import com.apollographql.apollo2.api.internal.ResponseFieldMapper
import com.apollographql.apollo2.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo2.api.internal.ResponseReader
import com.apollographql.apollo2.api.internal.SimpleOperationResponseParser
import com.rentefen.webercommon.type.UpdatePasswordInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UserUpdatePasswordMutation (val input: UpdatePasswordInput) : Mutation<UserUpdatePasswordMutation.Data, UserUpdatePasswordMutation.Data, Operation.Variables> {
    /**
     * Marks the backing field transient for Java serialization; being outside the constructor, it
     * also plays no part in the data class's equals and hashCode.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            val result: MutableMap<String, Any?> = mutableMapOf<String, Any?>()
            // The key "input" has to match both the $input variable in QUERY_DOCUMENT and the
            // variableName in RESPONSE_FIELDS.
            result["input"] = this@UserUpdatePasswordMutation.input
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller.invoke {
                // Delegates serialization of the nested input object to its own marshaller.
                writer ->
                writer.writeObject("input", this@UserUpdatePasswordMutation.input.marshaller())
            }
        }
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * The wrapped type and the data type are both Data, so the value is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke { Data(it) }
    }

    /**
     * Uses autoPersistQueries false and withQueryDocument true, so the full query text is always
     * included in the body.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into an okio Buffer so the BufferedSource overload can do the actual
     * parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        val buffer = Buffer()
        buffer.write(byteString)
        return parse(buffer, scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    data class Data (val userUpdatePassword: Boolean?): Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke {
                writer ->
                writer.writeBoolean(RESPONSE_FIELDS[0], this@Data.userUpdatePassword)
            }
        }

        companion object {
            operator fun invoke(reader: ResponseReader): Data {
                // Reads the only declared field; the field is optional, so a null or missing value
                // yields Data(null).
                return Data(reader.readBoolean(RESPONSE_FIELDS[0]))
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper.invoke { Data(it) }
            }

            /**
             * The arguments map records that the field was called with input bound to the $input
             * variable, and true marks the field as optional.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forBoolean("userUpdatePassword", "userUpdatePassword", mapOf(Pair<String, Any>("input", mapOf(
                        Pair<String, Any>("kind", "Variable"),
                        Pair<String, Any>("variableName", "input")
                    ))), true, emptyList())
            )
        }
    }

    companion object {
        /**
         * Returned by operationId(). This constant is not derived from QUERY_DOCUMENT, so editing
         * the query text does not change it.
         */
        const val OPERATION_ID: String = "13fe929f7da57a5650d44d192383417bdc276fdb43629b2ea11dc90993ba04c1"

        /**
         * The minification runs once, when the companion object is initialized, and removes the
         * layout whitespace from the query text.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "mutation userUpdatePassword(\$input: UpdatePasswordInput!) {\n  userUpdatePassword(input: \$input)\n}"
        )

        val OPERATION_NAME: OperationName = object : OperationName {
                // Matches the operation name declared in QUERY_DOCUMENT.
                override fun name(): String = "userUpdatePassword"
        }
    }
}
