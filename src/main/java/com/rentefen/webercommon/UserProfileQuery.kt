/*
 * Defines a GraphQL query with no variables that fetches one userProfile object and converts
 * between its JSON response and typed Kotlin objects. Request bodies come from
 * OperationRequestBodyComposer, using this query's id, minified document and empty variables.
 * SimpleOperationResponseParser parses responses through responseFieldMapper: Data reads the
 * top-level field and hands the nested reader to UserProfile. Each marshaller writes values back
 * through the same RESPONSE_FIELDS arrays its reader uses.
 */
package com.rentefen.webercommon

import com.apollographql.apollo2.api.ResponseField
import com.apollographql.apollo2.api.ScalarTypeAdapters
import com.apollographql.apollo2.api.Operation
import com.apollographql.apollo2.api.OperationName
import com.apollographql.apollo2.api.Query
import com.apollographql.apollo2.api.Response
import com.apollographql.apollo2.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo2.api.internal.QueryDocumentMinifier
import com.apollographql.apollo2.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo2.api.internal.SimpleOperationResponseParser
import com.apollographql.apollo2.api.internal.ResponseFieldMapper
import com.apollographql.apollo2.api.internal.ResponseReader
import okio.ByteString
import okio.Buffer
import okio.BufferedSource
import java.io.IOException

class UserProfileQuery : Query<UserProfileQuery.Data, UserProfileQuery.Data, Operation.Variables> {
	override fun operationId(): String = OPERATION_ID

	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun name(): OperationName = OPERATION_NAME


	@Throws(IOException::class)
	override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)


	@Throws(IOException::class)
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(
			source,
			this,
			scalarTypeAdapters
	)

	@Throws(IOException::class)
	override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

	/**
	 * Copies the bytes into an okio Buffer so that ByteString input follows the same
	 * BufferedSource parsing path.
	 */
	@Throws(IOException::class)
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
		val buffer = Buffer()
		buffer.write(byteString)
		return parse(buffer, scalarTypeAdapters)
	}

	override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

	/**
	 * Uses autoPersistQueries false and withQueryDocument true, so the default request body
	 * carries the full query text.
	 */
	override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(
			false,
			true,
			scalarTypeAdapters
	)

	override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer
			.compose(
					this, autoPersistQueries, withQueryDocument,
					scalarTypeAdapters
			)

	override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

	override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

	/**
	 * The query's result type is Data itself, so the data is returned unchanged, including null.
	 */
	override fun wrapData(data: Data?): Data? = data

	data class Data(
			val userProfile: UserProfileQuery.UserProfile?
	) : Operation.Data {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeObject(RESPONSE_FIELDS[0], userProfile?.marshaller())
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forObject("userProfile", "userProfile", emptyMap(), true, emptyList())
			)

			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
				invoke(it)
			}

			/**
			 * userProfile is declared nullable in RESPONSE_FIELDS, so it can be null. Otherwise
			 * the nested reader builds a UserProfile.
			 */
			operator fun invoke(reader: ResponseReader): Data =
				Data(userProfile = reader.readObject(RESPONSE_FIELDS[0]) {
					UserProfile(
							it
					)
				})
		}
	}

	data class UserProfile(
			val __typename: String = "Account",
			val firstName: String,
			val lastName: String,
			val email: String,
			val newsletterOptIn: Boolean?
	) {
		/**
		 * Each write uses the same index as the matching read in invoke. The order of
		 * RESPONSE_FIELDS, this marshaller and the reader must therefore stay aligned.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], firstName)
			writer.writeString(RESPONSE_FIELDS[2], lastName)
			writer.writeString(RESPONSE_FIELDS[3], email)
			writer.writeBoolean(RESPONSE_FIELDS[4], newsletterOptIn)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forString("__typename", "__typename", null, false, null),
					ResponseField.forString("firstName", "firstName", null, false, null),
					ResponseField.forString("lastName", "lastName", null, false, null),
					ResponseField.forString("email", "email", null, false, null),
					ResponseField.forBoolean("newsletterOptIn", "newsletterOptIn", null, true, null)
			)

			fun Mapper(): ResponseFieldMapper<UserProfile> = ResponseFieldMapper {
				invoke(it)
			}

			/**
			 * The four string fields are declared non-null, and each !! throws if the reader
			 * returns null. Only newsletterOptIn, which is declared nullable, may stay null.
			 */
			operator fun invoke(reader: ResponseReader): UserProfile =
				UserProfile(
						reader.readString(
								RESPONSE_FIELDS[0]
						)!!,
						reader.readString(RESPONSE_FIELDS[1])!!,
						reader.readString(RESPONSE_FIELDS[2])!!,
						reader.readString(RESPONSE_FIELDS[3])!!,
						reader.readBoolean(RESPONSE_FIELDS[4])
				)
		}
	}

	companion object {

		const val OPERATION_ID: String = "5cce3868e59e5cbc11d198d218079ea3231e8e1803f8d95fbd7c06d10ce46358"
		/**
		 * The document is minified once, when the companion is initialised. Its selected fields
		 * must match UserProfile's RESPONSE_FIELDS.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
				"query userProfile {\n" + "  userProfile {\n" + "    __typename\n" + "    firstName\n"
						+ "    lastName\n" + "    email\n" + "    newsletterOptIn\n" +
						"  }\n" +
						"}"
		)

		/**
		 * Reports "userProfile", the same name the query declares in QUERY_DOCUMENT.
		 */
		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String = "userProfile"
		}
	}
}
