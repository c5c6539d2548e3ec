/*
 * Describes one GraphQL login mutation for the Apollo 2 runtime. It holds the login input and the
 * request text, turns itself into a request body, and turns a response body back into typed
 * objects. On the way out, the variables object writes the input under "input" and
 * OperationRequestBodyComposer builds the bytes. On the way in, every parse overload ends in
 * SimpleOperationResponseParser, which reads through the response mapper into Data, then
 * UserLogin, then Account, each driven by its own private RESPONSE_FIELDS table that must match
 * the fields selected in QUERY_DOCUMENT.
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
import com.apollographql.apollo2.api.internal.ResponseWriter
import com.apollographql.apollo2.api.internal.SimpleOperationResponseParser
import com.rentefen.webercommon.type.LoginInput
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashing of this data class cover only input, so two mutations with equal inputs are
 * equal; the variables field below is outside the constructor and plays no part.
 */
data class LoginMutation(
    val input: LoginInput
) : Mutation<LoginMutation.Data, LoginMutation.Data, Operation.Variables> {

    companion object {
        /**
         * Fixed identifier returned by operationId(); nothing here derives it from the query text.
         */
        const val OPERATION_ID =
            "afa556baacde947153338f171c0b73f25286615d47fb6ab0a38d8821e8f02685"

        /**
         * Minified once when the companion is initialized. The fields it selects are exactly the
         * ones the RESPONSE_FIELDS tables below read, so a field added here also needs a table
         * entry and a constructor property.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation login(\$input: LoginInput!) {\n" +
                    "  userLogin(input: \$input) {\n" +
                    "    __typename\n" +
                    "    account {\n" +
                    "      __typename\n" +
                    "      firstName\n" +
                    "      lastName\n" +
                    "      email\n" +
                    "      newsletterOptIn\n" +
                    "    }\n" +
                    "    token\n" +
                    "  }\n" +
                    "}"
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "login"
            }
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Each call returns a new mapper that passes the reader to Data.invoke, which starts the
     * nested read of userLogin and account.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
        object : ResponseFieldMapper<Data> {
            override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
        }

    /**
     * Data is both the raw and the wrapped result type, so the value, including null, passes
     * through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The positional false and true line up with autoPersistQueries and withQueryDocument in the
     * three-argument overload below. This body therefore carries the full query document and does
     * not use persisted-query mode.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
            this,
            false,
            true,
            scalarTypeAdapters
        )
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(
            this,
            false,
            true,
            ScalarTypeAdapters.DEFAULT
        )
    }

    /**
     * This is the only overload that passes the caller's flags through; the two overloads above
     * fix them at false and true.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString {
        return OperationRequestBodyComposer.compose(
            this,
            autoPersistQueries,
            withQueryDocument,
            scalarTypeAdapters
        )
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(
        byteString: ByteString,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): Response<Data> {
        // Copies the bytes into an in-memory okio Buffer, so that one BufferedSource overload does
        // all the parsing.
        val buffer = Buffer().apply { write(byteString) }
        return parse(buffer, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * Every parse overload ends here. The parser uses this operation's responseFieldMapper for the
     * data part, and any IOException from reading the source reaches the caller as declared.
     */
    @Throws(IOException::class)
    override fun parse(
        source: BufferedSource,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on each call, holding the input object under "input", the same name as
        // the $input variable in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("input", this@LoginMutation.input)
        }

        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // The input writes its own fields through its marshaller. The key must equal the
                // variable name declared in the query document.
                writer.writeObject("input", input.marshaller())
            }
        }
    }

    /**
     * Top-level result. userLogin may be null because its field entry is marked nullable.
     */
    data class Data(
        val userLogin: UserLogin?,
    ) : Operation.Data {

        companion object {
            /**
             * forObject takes the response name, field name, arguments, nullable flag and
             * conditions; true here lets userLogin be absent without failing the read.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "userLogin",
                    "userLogin",
                    // the "input" argument is bound to the operation's input variable
                    mapOf(
                        Pair(
                            "input",
                            mapOf(
                                Pair("kind", "Variable"),
                                Pair("variableName", "input")
                            )
                        )
                    ),
                    true,
                    emptyList()
                )
            )

            /**
             * readObject passes a nested reader to UserLogin.invoke; a null result stays null in
             * Data.
             */
            fun invoke(reader: ResponseReader): Data {
                return Data(
                    userLogin = reader.readObject(RESPONSE_FIELDS[0]) { UserLogin.invoke(it) }
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
                override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
            }
        }

        override fun marshaller(): ResponseFieldMarshaller = object :
            ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                // A missing userLogin is written with a null marshaller, mirroring the nullable
                // read.
                writer.writeObject(RESPONSE_FIELDS[0], userLogin?.marshaller())
            }
        }
    }

    /**
     * The __typename default applies only when code builds this class directly; invoke always
     * passes the value read from the response.
     */
    data class UserLogin(
        val __typename: String = "LoginOutput",
        val account: Account,
        val token: String,
    ) {

        companion object {
            /**
             * All three entries are non-nullable, and invoke asserts each read with !!. A response
             * missing __typename, account or token therefore throws NullPointerException instead
             * of building a partial object.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forObject(
                    "account",
                    "account",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "token",
                    "token",
                    null,
                    false,
                    null
                )
            )

            /**
             * Reads in table order: index 0 is __typename, index 1 is account through
             * Account.invoke, and index 2 is token.
             */
            fun invoke(reader: ResponseReader): UserLogin {
                return UserLogin(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    account = reader.readObject(RESPONSE_FIELDS[1]) { Account.invoke(it) }!!,
                    token = reader.readString(RESPONSE_FIELDS[2])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<UserLogin> =
                object : ResponseFieldMapper<UserLogin> {
                    override fun map(responseReader: ResponseReader): UserLogin =
                        UserLogin.invoke(responseReader)
                }
        }

        /**
         * Writes the same three fields in the same index order that invoke reads them, and hands
         * account to Account.marshaller.
         */
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeObject(
                    RESPONSE_FIELDS[1],
                    account.marshaller()
                )
                writer.writeString(RESPONSE_FIELDS[2], token)
            }
        }
    }

    data class Account(
        val __typename: String = "Account",
        val firstName: String,
        val lastName: String,
        val email: String,
        val newsletterOptIn: Boolean?,
    ) {

        companion object {
            /**
             * Index 4 is the only entry with the nullable flag set, matching the Boolean?
             * property. Indices 0 to 4 must stay in step with both invoke and marshaller.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "firstName",
                    "firstName",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "lastName",
                    "lastName",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "email",
                    "email",
                    null,
                    false,
                    null
                ),
                ResponseField.forBoolean(
                    "newsletterOptIn",
                    "newsletterOptIn",
                    null,
                    true,
                    null
                )
            )

            fun Mapper(): ResponseFieldMapper<Account> =
                object : ResponseFieldMapper<Account> {
                    override fun map(responseReader: ResponseReader): Account = Account.invoke(
                        responseReader
                    )
                }

            /**
             * Strings at indices 0 to 3 are asserted with !!, so a null name or email throws.
             * readBoolean at index 4 is not asserted, so a missing opt-in becomes null.
             */
            fun invoke(reader: ResponseReader): Account {
                return Account(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    firstName = reader.readString(RESPONSE_FIELDS[1])!!,
                    lastName = reader.readString(RESPONSE_FIELDS[2])!!,
                    email = reader.readString(RESPONSE_FIELDS[3])!!,
                    newsletterOptIn = reader.readBoolean(RESPONSE_FIELDS[4])
                )
            }
        }

        /**
         * Writes fields 0 through 4 in read order; a null newsletterOptIn is written as null.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], firstName)
            writer.writeString(RESPONSE_FIELDS[2], lastName)
            writer.writeString(RESPONSE_FIELDS[3], email)
            writer.writeBoolean(RESPONSE_FIELDS[4], newsletterOptIn)
        }
    }
}
