/*
 * Wraps one GraphQL mutation that sends an UpdateProfileInput and reads back the updated account's
 * userId and newsletterOptIn. Request bodies are built by OperationRequestBodyComposer from this
 * object, which supplies the operation id, the minified query text and the variables object.
 * Responses go through SimpleOperationResponseParser, which uses responseFieldMapper to build
 * Data. Data reads UserUpdateProfile, and that reads Account, each through its companion invoke.
 * Each nested class has its own RESPONSE_FIELDS array, which its reader and its marshaller both
 * index by position.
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
import com.rentefen.webercommon.type.UpdateProfileInput
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UserUpdateProfileMutation(
  val input: UpdateProfileInput
) : Mutation<UserUpdateProfileMutation.Data, UserUpdateProfileMutation.Data, Operation.Variables> {

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { reader -> Data(reader) }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // Passes false for autoPersistQueries and true for withQueryDocument, so the body carries the
    // full query text; the three-argument overload lets callers change both.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Wraps the bytes in a fresh okio Buffer so the byte overload reuses the stream parser; both
    // single-argument overloads end here with ScalarTypeAdapters.DEFAULT.
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  override fun variables(): Operation.Variables = variables

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      // The key "input" must match the $input variable in QUERY_DOCUMENT and the variableName in
      // Data's field arguments.
      result["input"] = input
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      // Writes the input as a nested object, delegating its fields to UpdateProfileInput's own
      // marshaller.
      return InputFieldMarshaller.invoke { writer -> writer.writeObject("input", input.marshaller()) }
    }
  }

  data class Account(
    val __typename: String = "UpdatedAccount",
    val userId: String,
    val newsletterOptIn: Boolean
  ) {
    /**
     * Writes the fields in RESPONSE_FIELDS order, the same order invoke reads them in.
     */
    fun marshaller() = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], userId)
      writer.writeBoolean(RESPONSE_FIELDS[2], newsletterOptIn)
    }

    companion object {
      /**
       * Indices 0 to 2 are used by both marshaller and invoke, so reordering this array changes
       * which value goes with which field; the false flag marks each field non-optional.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("userId", "userId", null, false, null),
        ResponseField.forBoolean("newsletterOptIn", "newsletterOptIn", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Account {
        // Each value is forced with !!, so a missing or null field in the response throws a
        // NullPointerException instead of building a partial Account.
        return Account(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          userId = reader.readString(RESPONSE_FIELDS[1])!!,
          newsletterOptIn = reader.readBoolean(RESPONSE_FIELDS[2])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Account> {
        return ResponseFieldMapper.invoke { reader -> Account(reader) }
      }
    }
  }

  data class UserUpdateProfile(
    val __typename: String = "UpdateProfileOutput",
    val account: Account
  ) {
    fun marshaller() = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeObject(RESPONSE_FIELDS[1], account.marshaller())
    }

    companion object {
      /**
       * Passes an empty map and list where Account passes null; in both cases the fields have no
       * arguments or conditions.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
        ResponseField.forObject("account", "account", emptyMap(), false, emptyList())
      )

      operator fun invoke(reader: ResponseReader): UserUpdateProfile {
        return UserUpdateProfile(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          account = reader.readObject(RESPONSE_FIELDS[1]) { reader -> Account(reader) }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<UserUpdateProfile> {
        return ResponseFieldMapper.invoke { reader -> UserUpdateProfile(reader) }
      }
    }
  }

  data class Data(
    val userUpdateProfile: UserUpdateProfile?
  ) : Operation.Data {
    /**
     * Writes a null object when userUpdateProfile is null, so a response without a result
     * round-trips unchanged.
     */
    override fun marshaller() = ResponseFieldMarshaller.invoke { writer -> writer.writeObject(RESPONSE_FIELDS[0], userUpdateProfile?.marshaller()) }

    companion object {
      /**
       * The argument map ties the field's input argument to the operation variable named input;
       * the true flag marks the field optional, matching the nullable property.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("userUpdateProfile", "userUpdateProfile", mapOf(
          "input" to mapOf(
            "kind" to "Variable",
            "variableName" to "input"
          )
        ), true, listOf())
      )

      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          userUpdateProfile = reader.readObject<UserUpdateProfile>(RESPONSE_FIELDS[0]) { reader -> UserUpdateProfile(reader)
          }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke { reader -> Data(reader) }
      }
    }
  }

  companion object {
    /**
     * Returned by operationId() and handed to the request body composer as the identifier of this
     * operation.
     */
    const val OPERATION_ID: String =
      "11645adfb29fbf2980d96e2f58bc8cda5f83a141ad993904913bdf94a8dfaa76"

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "userUpdateProfile"
    }

    /**
     * Built once when the companion is initialised. The ${'$'} escape yields a literal dollar sign
     * so $input is not read as a Kotlin template, and trimMargin strips the leading | margins
     * before minifying.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |mutation userUpdateProfile(${'$'}input: UpdateProfileInput!) {
      |  userUpdateProfile(input: ${'$'}input) {
      |    __typename
      |    account {
      |      __typename
      |      userId
      |      newsletterOptIn
      |    }
      |  }
      |}
      """.trimMargin())
  }
}
