/*
 * Defines an argument-free GraphQL mutation for the Apollo 2 client that asks the server for one
 * nullable Boolean field, userDelete. Request bodies are built by OperationRequestBodyComposer, by
 * default with the full minified document text. Every parse overload ends in
 * SimpleOperationResponseParser, which builds Data through responseFieldMapper. Data reads itself
 * from a ResponseReader and writes itself back through its marshaller, and both use the same
 * RESPONSE_FIELDS entry.
 */
package com.rentefen.webercommon

import com.apollographql.apollo2.api.Mutation
import com.apollographql.apollo2.api.Operation
import com.apollographql.apollo2.api.OperationName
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

class UserDeleteMutation : Mutation<UserDeleteMutation.Data, UserDeleteMutation.Data, Operation.Variables> {
  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun composeRequestBody(): ByteString {
    // By default autoPersistQueries is false and withQueryDocument is true, so the request carries
    // the text of QUERY_DOCUMENT.
    return this.composeRequestBody(false, true,
        ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries,
        withQueryDocument, scalarTypeAdapters)
  }

  override fun variables(): Operation.Variables {
    return Operation.EMPTY_VARIABLES
  }

  /**
   * The raw and wrapped data types are the same class, so nothing is converted.
   */
  override fun wrapData(data: Data?): Data? {
    return data
  }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper { Data(it) }
  }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return this.composeRequestBody(false, true, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  /**
   * userDelete is null when the response has no value for the field.
   */
  data class Data(
    val userDelete: Boolean?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
          marshallWriter -> marshallWriter.writeBoolean(RESPONSE_FIELDS[0], userDelete)
      }
    }

    companion object {
      /**
       * Index 0 is the only entry, and both invoke and the marshaller refer to it. The true
       * argument marks the field as optional, which matches the nullable userDelete.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forBoolean("userDelete", "userDelete", null, true,
              null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        return Data(reader.readBoolean(RESPONSE_FIELDS[0]))
      }

      /**
       * Reads the same way as the outer responseFieldMapper, by delegating to invoke.
       */
      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { response -> Data.invoke(response) }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "3f47b2df98d338cfc7cc1b3acd2e8c77b59eaae0cbe3d9a6d152002276b811b2"

    /**
     * Minified once, when the companion is initialised, after trimMargin strips the leading bars.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |mutation userDelete {
        |  userDelete
        |}
        """.trimMargin())

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "userDelete"
      }
    }
  }
}
