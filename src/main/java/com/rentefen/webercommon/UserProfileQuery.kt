package com.rentefen.webercommon

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import i.d.a.i.Operation
import i.d.a.i.OperationName
import i.d.a.i.Query
import i.d.a.i.Response
import i.d.a.i.r.g
import i.d.a.i.r.h
import i.d.a.i.r.k_2
import i.d.a.i.r.r_2
import i.d.a.i.r.ResponseFieldMapper
import i.d.a.i.r.ResponseReader
import okio.ByteString
import s.Buffer
import s.BufferedSource
import java.io.IOException

class UserProfileQuery : Query<UserProfileQuery.Data, UserProfileQuery.Data, Operation.Variables> {
	override fun operationId(): String = OPERATION_ID

	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun name(): OperationName = OPERATION_NAME


	@Throws(IOException::class)
	fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.b_4)


	@Throws(IOException::class)
	fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = r_2.b(
			source,
			this,
			scalarTypeAdapters
	)

	@Throws(IOException::class)
	fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.b_4)

	/**
	 * Copies the bytes into a Buffer so both inputs share the BufferedSource parsing path.
	 */
	@Throws(IOException::class)
	fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
		val buffer = Buffer()
		buffer.write(byteString)
		return parse(buffer, scalarTypeAdapters)
	}

	fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.b_4)

	/**
	 * Defaults are no auto-persisting and sending the full query document.
	 */
	fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(
			false,
			true,
			scalarTypeAdapters
	)

	override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = g
			.a(
					this, autoPersistQueries, withQueryDocument,
					scalarTypeAdapters
			)

	/**
	 * This query takes no variables.
	 */
	override fun variables(): Operation.Variables = Operation.a_5

	override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

	/**
	 * Returned unchanged because the wrapped type and Data are the same.
	 */
	override fun wrapData(data: Data?): Data? = data

	data class Data(
			val userProfile: UserProfileQuery.UserProfile?
	) : Operation.Data {
		override fun marshaller(): k_2 = k_2 { writer ->
			writer.writeObject(RESPONSE_FIELDS[0], userProfile?.marshaller())
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField(ResponseField.Type.OBJECT, "userProfile", "userProfile", emptyMap(), true, emptyList())
			)

			fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
				invoke(it)
			}

			/**
			 * The userProfile field is declared nullable, so Data.userProfile may be null.
			 */
			operator fun invoke(reader: ResponseReader): Data =
				Data(userProfile = reader.readObject(RESPONSE_FIELDS[0]) {
					UserProfile(
							it
					)
				})
		}
	}

	/**
	 * The "Account" default only applies when built directly. The mapper always passes the
	 * __typename it read.
	 */
	data class UserProfile(
			val __typename: String = "Account",
			val firstName: String,
			val lastName: String,
			val email: String,
			val newsletterOptIn: Boolean?
	) {
		/**
		 * Writes follow the same index order as RESPONSE_FIELDS. newsletterOptIn may be written as
		 * null.
		 */
		fun marshaller(): k_2 = k_2 { writer ->
			writer.writeString(RESPONSE_FIELDS[0], __typename)
			writer.writeString(RESPONSE_FIELDS[1], firstName)
			writer.writeString(RESPONSE_FIELDS[2], lastName)
			writer.writeString(RESPONSE_FIELDS[3], email)
			writer.writeBoolean(RESPONSE_FIELDS[4], newsletterOptIn)
		}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.d("__typename", "__typename", null, false, null),
					ResponseField.d("firstName", "firstName", null, false, null),
					ResponseField.d("lastName", "lastName", null, false, null),
					ResponseField.d("email", "email", null, false, null),
					ResponseField.a("newsletterOptIn", "newsletterOptIn", null, true, null)
			)

			fun Mapper(): ResponseFieldMapper<UserProfile> = ResponseFieldMapper {
				invoke(it)
			}

			/**
			 * Fields are read by index in constructor order. The four strings are forced with !!,
			 * so a null from the reader throws a NullPointerException. newsletterOptIn stays
			 * nullable.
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
		 * Field names here must match the RESPONSE_FIELDS names, since the response is read back
		 * by those names.
		 */
		val QUERY_DOCUMENT: String = h.a(
				"query userProfile {\n" + "  userProfile {\n" + "    __typename\n" + "    firstName\n"
						+ "    lastName\n" + "    email\n" + "    newsletterOptIn\n" +
						"  }\n" +
						"}"
		)

		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String = "userProfile"
		}
	}
}
