package com.syrerex.sdk.cloud.db

import androidx.room.e0_2
import androidx.room.j_2
import b9.a_2
import b9.i_2
import com.syrerex.sdk.cloud.BtlePairingController.PairingRequest
import i9.b_2
import i9.d_2

/**
 * Maps SessionInfoEntity to session_info_table, storing companion types as fixed strings.
 */
class SessionInfoDao_Impl(
    __db: e0_2,
) : SessionInfoDao {
    private val database = __db

    private val insertionAdapter: j_2<SessionInfoEntity>

    override fun insert(sessionInfo: SessionInfoEntity) {
        a_2.c(database, false, true) { connection: b_2 ->
            insertEntity(this@SessionInfoDao_Impl, sessionInfo, connection)
        }
    }

    override fun deleteAll() {
        a_2.c(database, false, true) { connection: b_2 ->
            executeUpdate("DELETE FROM session_info_table", connection)
        }
    }

    override fun findByCompanionType(`type`: PairingRequest.CompanionType): SessionInfoEntity? =
        a_2.c(database, true, false) { connection: b_2 ->
            queryByCompanionType(
                "SELECT * FROM session_info_table WHERE companion_type = ?",
                this@SessionInfoDao_Impl,
                `type`,
                connection,
            )
        }

    /**
     * Every CompanionType needs a branch here and a matching one in stringToCompanionType. Without
     * the matching branch, reading a stored row throws.
     */
    private fun companionTypeToString(`value`: PairingRequest.CompanionType): String =
        when (`value`) {
            PairingRequest.CompanionType.ANDROID_APP -> "ANDROID_APP"
            PairingRequest.CompanionType.ALEXA -> "ALEXA"
        }

    /**
     * A stored string outside these cases throws IllegalArgumentException. findByCompanionType
     * then fails instead of returning null.
     */
    private fun stringToCompanionType(`value`: String): PairingRequest.CompanionType =
        when {
            `value` == "ANDROID_APP" -> PairingRequest.CompanionType.ANDROID_APP
            `value` == "ALEXA" -> PairingRequest.CompanionType.ALEXA
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + `value`)
        }

    init {
        this.insertionAdapter =
            object : j_2<SessionInfoEntity>() {
                // nullif(?, 0) turns id 0 into NULL, so a new entity with the default id gets a
                // database-assigned id. OR REPLACE overwrites a row that conflicts on id or a
                // unique key.
                override fun a(): String =
                    "INSERT OR REPLACE INTO `session_info_table` (`id`,`companion_type`,`access_token`,`refresh_token`,`expires_in`,`token_type`,`scope`,`creation_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

                override fun bind(
                    statement: d_2,
                    entity: SessionInfoEntity,
                ) {
                    bindValues(statement, entity)
                }

                private fun bindValues(
                    statement: d_2,
                    entity: SessionInfoEntity,
                ) {
                    // Bind positions 1 to 8 follow the column order in the insert statement.
                    // Reordering columns means renumbering these.
                    statement.w(1, entity.id)
                    statement.f0(2, companionTypeToString(entity.companionType))
                    statement.f0(3, entity.accessToken)
                    statement.f0(4, entity.refreshToken)
                    // expiresIn is widened to Long for binding and narrowed back with toInt() on
                    // read.
                    statement.w(5, entity.expiresIn.toLong())
                    statement.f0(6, entity.tokenType)
                    statement.f0(7, entity.scope)
                    statement.w(8, entity.creationTime)
                }
            }
    }

    companion object {
        private fun executeUpdate(
            sql: String,
            connection: b_2,
        ) {
            val statement: d_2 = connection.b2(sql)
            // The statement is closed even when execution throws.
            try {
                statement.Y1()
            } finally {
                statement.close()
            }
        }

        private fun insertEntity(
            impl: SessionInfoDao_Impl,
            entity: SessionInfoEntity,
            connection: b_2,
        ) {
            impl.insertionAdapter.c(connection, entity)
        }

        private fun queryByCompanionType(
            sql: String,
            impl: SessionInfoDao_Impl,
            companionType: PairingRequest.CompanionType,
            connection: b_2,
        ): SessionInfoEntity? {
            // The statement is closed in finally, even if binding, reading or the enum conversion
            // throws.
            val statement: d_2 = connection.b2(sql)
            try {
                statement.f0(1, impl.companionTypeToString(companionType))
                val idIndex: Int = i_2.c(statement, "id")
                val companionTypeIndex: Int = i_2.c(statement, "companion_type")
                val accessTokenIndex: Int = i_2.c(statement, "access_token")
                val refreshTokenIndex: Int = i_2.c(statement, "refresh_token")
                val expiresInIndex: Int = i_2.c(statement, "expires_in")
                val tokenTypeIndex: Int = i_2.c(statement, "token_type")
                val scopeIndex: Int = i_2.c(statement, "scope")
                val creationTimeIndex: Int = i_2.c(statement, "creation_time")
                // At most one row becomes an entity. Further rows with the same companion type are
                // not read.
                val result: SessionInfoEntity?
                if (statement.Y1()) {
                    val id: Long = statement.getLong(idIndex)
                    val storedCompanionType: PairingRequest.CompanionType = impl.stringToCompanionType(statement.G1(companionTypeIndex))
                    val accessToken: String = statement.G1(accessTokenIndex)
                    val refreshToken: String = statement.G1(refreshTokenIndex)
                    // toInt() keeps only the low 32 bits, so a stored value outside the Int range
                    // comes back altered.
                    val expiresIn: Int = statement.getLong(expiresInIndex).toInt()
                    val tokenType: String = statement.G1(tokenTypeIndex)
                    val scope: String = statement.G1(scopeIndex)
                    val creationTime: Long = statement.getLong(creationTimeIndex)
                    result =
                        SessionInfoEntity(
                            id = id,
                            companionType = storedCompanionType,
                            accessToken = accessToken,
                            refreshToken = refreshToken,
                            expiresIn = expiresIn,
                            tokenType = tokenType,
                            scope = scope,
                            creationTime = creationTime,
                        )
                } else {
                    result = null
                }
                return result
            } finally {
                statement.close()
            }
        }

        fun emptyList(): List<Any> = kotlin.collections.emptyList()
    }
}
