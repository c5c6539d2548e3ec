/*
 * Describes a GraphQL mutation that sends a RegisterInput as the single variable "input" and reads
 * back a userRegister result holding a token and an account's first and last name. The outer class
 * gives the Apollo runtime the minified query text, operation name and id, the variable map and
 * marshaller, and request-body composition. Parsing goes through SimpleOperationResponseParser,
 * which calls responseFieldMapper; that builds Data, which reads UserRegister, which in turn reads
 * Account. Each nested type pairs a RESPONSE_FIELDS array with an invoke reader and a marshaller
 * that use the same indexes, so all three must stay in step with the query's selection set.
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
import com.rentefen.webercommon.type.RegisterInput
import java.io.IOException
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UserRegisterMutation(val input: RegisterInput) : Mutation<UserRegisterMutation.Data, UserRegisterMutation.Data, Operation.Variables> {
    @Transient private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["input"] = input
            return result
        }

        override fun marshaller() = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // The key "input" must match the $input variable declared in QUERY_DOCUMENT, and
                // the nested fields come from RegisterInput's own marshaller.
                writer.writeObject("input", input.marshaller())
            }
        }
    }

    override fun queryDocument() = QUERY_DOCUMENT

    /**
     * Both the data and wrapped-data type parameters are Data, so the parsed value passes through
     * unchanged, null included.
     */
    override fun wrapData(data: Data?) = data

    override fun variables() = variables

    override fun responseFieldMapper() = ResponseFieldMapper { reader -> Data.invoke(reader) }

    override fun name() = OPERATION_NAME

    override fun operationId() = OPERATION_ID

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Copies the bytes into a fresh okio Buffer and delegates to the BufferedSource overload; the
     * overloads without adapters use ScalarTypeAdapters.DEFAULT.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * With autoPersistQueries false and withQueryDocument true, the full query text goes into the
     * body; the three-argument overload lets a caller change both flags.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(autoPersistQueries: Boolean,
                                    withQueryDocument: Boolean,
                                    scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    data class Data(val userRegister: UserRegister?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            // A null userRegister writes null for the field instead of calling a marshaller.
            it.writeObject(RESPONSE_FIELDS[0], userRegister?.marshaller())
        }

        companion object {
            /**
             * The field is nullable (true), and its input argument is bound to the operation
             * variable named "input" rather than to a literal value.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("userRegister", "userRegister", mapOf(
                    Pair("input", mapOf(
                        Pair("kind", "Variable"),
                        Pair("variableName", "input"))
                    )), true, emptyList()))

            operator fun invoke(reader: ResponseReader): Data =
                Data(
                    userRegister = reader.readObject<UserRegister>(RESPONSE_FIELDS[0]) { reader -> UserRegister.invoke(reader) })

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> Data.invoke(reader) }
        }
    }

    /**
     * The "RegisterOutput" default applies only when built by hand; invoke always takes __typename
     * from the response.
     */
    data class UserRegister(val __typename: String = "RegisterOutput",
                            val account: Account,
                            val token: String) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeObject(RESPONSE_FIELDS[1], account.marshaller())
            it.writeString(RESPONSE_FIELDS[2], token)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("account", "account", null, false, null),
                ResponseField.forString("token", "token", null, false, null))

            /**
             * All three fields are declared non-nullable, so each !! throws NullPointerException
             * if the response lacks it; for example, a missing token fails the whole UserRegister
             * even if the account was read.
             */
            operator fun invoke(reader: ResponseReader): UserRegister =
                UserRegister(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    account = reader.readObject<Account>(RESPONSE_FIELDS[1]) { reader -> Account.invoke(reader) }!!,
                    token = reader.readString(RESPONSE_FIELDS[2])!!)

            fun Mapper(): ResponseFieldMapper<UserRegister> = ResponseFieldMapper { reader -> UserRegister.invoke(reader) }
        }
    }

    data class Account(val __typename: String = "Account",
                       val firstName: String,
                       val lastName: String) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeString(RESPONSE_FIELDS[1], firstName)
            it.writeString(RESPONSE_FIELDS[2], lastName)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("firstName", "firstName", null, false, null),
                ResponseField.forString("lastName", "lastName", null, false, null))

            /**
             * Same rule as UserRegister: a null firstName or lastName throws instead of producing
             * a partial Account.
             */
            operator fun invoke(reader: ResponseReader): Account =
                Account(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    firstName = reader.readString(RESPONSE_FIELDS[1])!!,
                    lastName = reader.readString(RESPONSE_FIELDS[2])!!)

            fun Mapper(): ResponseFieldMapper<Account> = ResponseFieldMapper { reader -> Account.invoke(reader) }
        }
    }

    companion object {
        // language=GraphQL
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
  mutation userRegister(${"$"}input: RegisterInput!) {
    userRegister(input: ${"$"}input) {
      __typename
      account {
        __typename
        firstName
        lastName
      }
      token
    }
  }
  """
        .trimIndent())

        /**
         * Returned by operationId() for the request-body composer to identify this operation, for
         * example when automatic persisted queries are enabled.
         */
        const val OPERATION_ID = "90c03a11b78259d270b9c4f3126fb1081db1181175f56aecc3696854ce45a812"

        val OPERATION_NAME: OperationName = object : OperationName {
            // Matches the operation name userRegister in QUERY_DOCUMENT.
            override fun name() = "userRegister"
        }
    }
}
