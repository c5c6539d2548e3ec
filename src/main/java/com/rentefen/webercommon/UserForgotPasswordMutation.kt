/*
 * Defines an Apollo GraphQL mutation that passes one string variable, input, as the email argument
 * of userForgotPassword and reads back a nullable Boolean. OperationRequestBodyComposer builds the
 * request body from this object, and the variables object supplies input for it. Responses go
 * through SimpleOperationResponseParser, which uses responseFieldMapper to build Data from the
 * reader. The shorter parse and composeRequestBody overloads fill in ScalarTypeAdapters.DEFAULT
 * and, for the body, no auto-persisting and the query document included.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class UserForgotPasswordMutation (
  val input: String
) : Mutation<UserForgotPasswordMutation.Data, UserForgotPasswordMutation.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is returned unchanged because the wrapped type and the raw data type are the same class.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * Defaults to no auto-persisted query and includes the full query document.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: okio.ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  data class Data(
    val userForgotPassword: Boolean?
  ) : Operation.Data {
    // Writes the single field under the same ResponseField that invoke reads it from.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeBoolean(RESPONSE_FIELDS[0], userForgotPassword)
    }

    companion object {
      /**
       * The one field is optional (the true argument) and has no conditions; its email argument is
       * bound to the input variable rather than to a literal value.
       */
      private val RESPONSE_FIELDS = arrayOf(ResponseField.forBoolean(
          "userForgotPassword",
          "userForgotPassword",
          mapOf(
            "email" to mapOf(
              "kind" to "Variable",
              "variableName" to "input"
            )
          ),
          true,
          emptyList()
        )
        )

      operator fun invoke(reader: ResponseReader): Data {
        // The Boolean is nullable, so a null result passes straight into Data.
        val userForgotPassword = reader.readBoolean(RESPONSE_FIELDS[0])
        return Data(userForgotPassword)
      }

      /**
       * Gives the same mapping as responseFieldMapper() without needing an operation instance.
       */
      fun Mapper() = ResponseFieldMapper<Data>{ reader -> Companion(reader) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "cc7f55a7fd6bf743d5735905d659806f6fba0b826fa56bb18bf0ec6c33a3829c"

    /**
     * ${'$'} puts a literal dollar sign into the Kotlin string, and minify collapses the
     * whitespace before the document is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation userForgotPassword(${'$'}input: String!) {\n" +
        "  userForgotPassword(email: ${'$'}input)\n" +
        "}")

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "userForgotPassword"
    }
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key "input" must match the $input variable declared in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
          this["input"] = input
        }

    // Writes the same name and value as valueMap when the request body is composed.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        writer ->
          writer.writeString("input", input)
    }
  }
}
