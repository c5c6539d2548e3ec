/*
 * Defines a GraphQL query, built on the Apollo library, that asks for the status of the app
 * "igrill" and turns the reply into typed Kotlin objects. Every parse overload ends in
 * SimpleOperationResponseParser, which uses responseFieldMapper to build Data; Data reads
 * appStatus into AppStatus, and AppStatus reads each list entry into Version. The marshallers walk
 * the same field arrays the other way to write the objects back out. Each nested class keeps its
 * own RESPONSE_FIELDS array, and its readers and writers refer to fields by index, so the order in
 * the array must match.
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

/**
 * The query takes no variables. Data serves as both the raw and the wrapped result type, because
 * wrapData hands back its input unchanged.
 */
class GetAppStatusQuery : Query<GetAppStatusQuery.Data, GetAppStatusQuery.Data, Operation.Variables> {
    override fun operationId(): String {
      return OPERATION_ID
    }

    override fun queryDocument(): String {
      return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables {
      return Operation.EMPTY_VARIABLES
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
      // Calls Data's companion invoke, so the whole tree is built top-down from a single reader.
      return ResponseFieldMapper { responseReader ->
          Data( responseReader)
        }
    }

    override fun wrapData(data: Data?): Data? {
      return data
    }

    override fun name(): OperationName {
      return OPERATION_NAME
    }
     /**
      * Asks the composer for a body that includes the query text, with automatic persisted queries
      * turned off.
      */
     override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
         return OperationRequestBodyComposer.compose(
             operation = this,
             autoPersistQueries = false,
             withQueryDocument = true,
             scalarTypeAdapters = scalarTypeAdapters
         )
     }

     override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
         return OperationRequestBodyComposer.compose(
             operation = this,
             autoPersistQueries = autoPersistQueries,
             withQueryDocument = withQueryDocument,
             scalarTypeAdapters = scalarTypeAdapters
         )
     }

     /**
      * Uses the default adapters, since this query selects only String, Boolean, object and list
      * fields and no custom scalars.
      */
     override fun composeRequestBody(): ByteString {
         return composeRequestBody(ScalarTypeAdapters.DEFAULT)
     }

     /**
      * Parses [Response] from [BufferedSource] using given [ScalarTypeAdapters].
      */
     @Throws(IOException::class)
     override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
         return SimpleOperationResponseParser.parse(source = source, operation = this, scalarTypeAdapters = scalarTypeAdapters)
     }

     /**
      * Parses [Response] from [BufferedSource].
      */
     @Throws(IOException::class)
     override fun parse(source: BufferedSource): Response<Data> {
         return parse(source = source, scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)
     }

     /**
      * Parses [Response] from [ByteString] using given [ScalarTypeAdapters].
      */
     @Throws(IOException::class)
     override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
         // Wraps the bytes in a new okio Buffer so that the BufferedSource overload does the
         // actual parsing.
         return parse(Buffer().write(byteString), scalarTypeAdapters)
     }

     /**
      * Parses [Response] from [ByteString].
      */
     @Throws(IOException::class)
     override fun parse(byteString: ByteString): Response<Data> {
         return parse(byteString, ScalarTypeAdapters.DEFAULT)
     }

  /**
   * The "AppVersion" default for __typename applies only when an instance is built by hand; invoke
   * always passes the value read from the response.
   */
  data class Version(
    val __typename: String = "AppVersion",
    val platform: String,
    val version: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Version.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@Version.platform)
        writer.writeString(RESPONSE_FIELDS[2], this@Version.version)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null,
              false, null),
          ResponseField.forString("platform", "platform", null,
              false, null),
          ResponseField.forString("version", "version", null,
              false, null)
      )

      fun  Mapper(): ResponseFieldMapper<Version> {
        return ResponseFieldMapper { reader -> invoke(reader) }
      }

      operator fun invoke(reader: ResponseReader): Version {
        // Each read ends in !!, so a missing or null field throws NullPointerException instead of
        // yielding a partial Version.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val platform = reader.readString(RESPONSE_FIELDS[1])!!
        val version = reader.readString(RESPONSE_FIELDS[2])!!
        return Version(
            __typename = __typename,
            platform = platform,
            version = version
        )
      }
    }
  }

  data class AppStatus(
    val __typename: String = "Status",
    val versions: List<Version>,
    val maintenanceMode: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@AppStatus.__typename)
        // Each element is written as a nested object through its own marshaller. The null-safe
        // calls allow for null values, although the declared type has none.
        writer.writeList(RESPONSE_FIELDS[1], this@AppStatus.versions) { value, listItemWriter ->
            value?.forEach { version -> listItemWriter.writeObject(version?.marshaller()) }
        }
        writer.writeBoolean(RESPONSE_FIELDS[2], this@AppStatus.maintenanceMode)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null,
              false, null),
          ResponseField.forList("versions", "versions", null,
              false, null),
          ResponseField.forBoolean("maintenanceMode", "maintenanceMode", null,
              false, null)
      )

      fun Mapper(): ResponseFieldMapper<AppStatus> {
        return ResponseFieldMapper { reader -> invoke(reader) }
      }

      operator fun invoke(reader: ResponseReader): AppStatus {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Each list item is read as an object through Version's companion invoke. The trailing !!
        // and map { it!! } mean that a null list, or a list such as [{...}, null], throws instead
        // of giving a shorter list.
        val versions = reader.readList(RESPONSE_FIELDS[1] ,{
            it.readObject<Version>({reader -> Version(reader)})
        }
        )!!.map { it!! }
        // Reads as Boolean? and is forced non-null, so an absent maintenanceMode fails parsing as
        // well.
        val maintenanceMode = reader.readBoolean(RESPONSE_FIELDS[2])!!
        return AppStatus(
            __typename = __typename,
            versions = versions,
            maintenanceMode = maintenanceMode
        )
      }
    }
  }

    /**
     * appStatus is nullable because its field is marked optional: a null in the response gives
     * Data(null) rather than an exception.
     */
    data class Data(
        val appStatus: AppStatus?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], this@Data.appStatus?.marshaller()) }
        }

        companion object {
            /**
             * The appId argument must stay equal to the literal in QUERY_DOCUMENT so that this
             * field description matches what the query actually requests.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    fieldName = "appStatus",
                    responseName = "appStatus",
                    arguments = mapOf(
                        "appId" to "igrill"
                    ),
                    conditions = listOf(),
                    optional = true
                )
            )

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { reader -> Data.invoke(reader) }
            }

            operator fun invoke(reader: ResponseReader): Data {
                // readObject runs the AppStatus builder only when the field holds an object;
                // otherwise it yields null.
                val appStatus = reader.readObject<AppStatus>(RESPONSE_FIELDS[0]) { reader -> AppStatus(reader) }
                return Data(
                    appStatus = appStatus
                )
            }
        }
    }

    companion object {
      /**
       * Returned by operationId(). It is a fixed constant and is not derived here from
       * QUERY_DOCUMENT, so editing the query text leaves it unchanged.
       */
      const val OPERATION_ID: String =
          "c5cc63312b9ffadf6f9fc64c2433ad030b77f60abad1f0cf60b0b64efbabadf7"

      /**
       * trimMargin first strips the leading "|" margins, then minify collapses the whitespace,
       * producing the compact text returned by queryDocument().
       */
      val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
      |query getAppStatus {
      |  appStatus(appId: "igrill") {
      |    __typename
      |    versions {
      |      __typename
      |      platform
      |      version
      |    }
      |    maintenanceMode
      |  }
      |}
      """.trimMargin()
          )

      /**
       * Returned by name(); it matches the operation name written in the query text.
       */
      val OPERATION_NAME: OperationName = object : OperationName {
          override fun name(): String {
            return "getAppStatus"
          }
      }
    }
}
