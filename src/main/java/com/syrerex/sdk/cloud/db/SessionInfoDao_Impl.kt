/*
 * Implements SessionInfoDao with Room's connection API, running each public method through
 * performBlocking on the given RoomDatabase. Writes run read-write inside a transaction, and the
 * lookup runs read-only without one. Inserts go through a single EntityInsertAdapter built in
 * init. The delete and the query prepare statements in companion helpers that close them in
 * finally blocks. Companion types are stored as their enum names and converted in both directions
 * by the two private mappers.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.RoomDatabase
import androidx.room.EntityInsertAdapter
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.getColumnIndexOrThrow
import com.syrerex.sdk.cloud.BtlePairingController.PairingRequest
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

internal class SessionInfoDao_Impl(
    __db: RoomDatabase,
) : SessionInfoDao {
    private val database = __db

    /**
     * Assigned once in init, before any method can run, and reused for every insert.
     */
    private val insertionAdapter: EntityInsertAdapter<SessionInfoEntity>

    override fun insert(sessionInfo: SessionInfoEntity) {
        // isReadOnly false and inTransaction true: the insert runs on a writable connection inside
        // a transaction.
        performBlocking(database, false, true) { connection: SQLiteConnection ->
            insertEntity(this@SessionInfoDao_Impl, sessionInfo, connection)
        }
    }

    /**
     * Removes the rows of every companion type, not just one.
     */
    override fun deleteAll() {
        performBlocking(database, false, true) { connection: SQLiteConnection ->
            executeUpdate("DELETE FROM session_info_table", connection)
        }
    }

    /**
     * Reads at most one row. If that row holds unknown companion_type text, stringToCompanionType
     * throws out of this call.
     */
    override fun findByCompanionType(`type`: PairingRequest.CompanionType): SessionInfoEntity? =
        performBlocking(database, true, false) { connection: SQLiteConnection ->
            queryByCompanionType(
                "SELECT * FROM session_info_table WHERE companion_type = ?",
                this@SessionInfoDao_Impl,
                `type`,
                connection,
            )
        }

    /**
     * The when is exhaustive, so a new CompanionType won't compile here until it is mapped.
     * stringToCompanionType needs the matching branch too, or reading such a row throws.
     */
    private fun companionTypeToString(`value`: PairingRequest.CompanionType): String =
        when (`value`) {
            PairingRequest.CompanionType.ANDROID_APP -> "ANDROID_APP"
            PairingRequest.CompanionType.ALEXA -> "ALEXA"
        }

    private fun stringToCompanionType(`value`: String): PairingRequest.CompanionType =
        when {
            `value` == "ANDROID_APP" -> PairingRequest.CompanionType.ANDROID_APP
            `value` == "ALEXA" -> PairingRequest.CompanionType.ALEXA
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + `value`)
        }

    init {
        this.insertionAdapter =
            object : EntityInsertAdapter<SessionInfoEntity>() {
                // nullif binds NULL in place of an id of 0, the entity default. OR REPLACE means
                // an insert that hits a constraint conflict replaces the existing row instead of
                // failing.
                override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `session_info_table` (`id`,`companion_type`,`access_token`,`refresh_token`,`expires_in`,`token_type`,`scope`,`creation_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

                override fun bind(
                    statement: SQLiteStatement,
                    entity: SessionInfoEntity,
                ) {
                    bindValues(statement, entity)
                }

                private fun bindValues(
                    statement: SQLiteStatement,
                    entity: SessionInfoEntity,
                ) {
                    // Indexes 1 to 8 follow the column list in createQuery. The Int expiresIn is
                    // widened to Long here and read back with toInt.
                    statement.bindLong(1, entity.id)
                    statement.bindText(2, companionTypeToString(entity.companionType))
                    statement.bindText(3, entity.accessToken)
                    statement.bindText(4, entity.refreshToken)
                    statement.bindLong(5, entity.expiresIn.toLong())
                    statement.bindText(6, entity.tokenType)
                    statement.bindText(7, entity.scope)
                    statement.bindLong(8, entity.creationTime)
                }
            }
    }

    companion object {
        private fun executeUpdate(
            sql: String,
            connection: SQLiteConnection,
        ) {
            // Steps once, which is enough for a statement that returns no rows, and closes the
            // statement even if stepping throws.
            val statement: SQLiteStatement = connection.prepare(sql)
            try {
                statement.step()
            } finally {
                statement.close()
            }
        }

        /**
         * Companion members have no instance receiver, so this helper reaches the instance's
         * adapter through impl.
         */
        private fun insertEntity(
            impl: SessionInfoDao_Impl,
            entity: SessionInfoEntity,
            connection: SQLiteConnection,
        ) {
            impl.insertionAdapter.insert(connection, entity)
        }

        private fun queryByCompanionType(
            sql: String,
            impl: SessionInfoDao_Impl,
            companionType: PairingRequest.CompanionType,
            connection: SQLiteConnection,
        ): SessionInfoEntity? {
            val statement: SQLiteStatement = connection.prepare(sql)
            try {
                statement.bindText(1, impl.companionTypeToString(companionType))
                // Column indexes are resolved by name before stepping, so a missing column throws
                // instead of reading the wrong slot.
                val idIndex: Int = getColumnIndexOrThrow(statement, "id")
                val companionTypeIndex: Int = getColumnIndexOrThrow(statement, "companion_type")
                val accessTokenIndex: Int = getColumnIndexOrThrow(statement, "access_token")
                val refreshTokenIndex: Int = getColumnIndexOrThrow(statement, "refresh_token")
                val expiresInIndex: Int = getColumnIndexOrThrow(statement, "expires_in")
                val tokenTypeIndex: Int = getColumnIndexOrThrow(statement, "token_type")
                val scopeIndex: Int = getColumnIndexOrThrow(statement, "scope")
                val creationTimeIndex: Int = getColumnIndexOrThrow(statement, "creation_time")
                val result: SessionInfoEntity?
                if (statement.step()) {
                    val id: Long = statement.getLong(idIndex)
                    val storedCompanionType: PairingRequest.CompanionType = impl.stringToCompanionType(statement.getText(companionTypeIndex))
                    val accessToken: String = statement.getText(accessTokenIndex)
                    val refreshToken: String = statement.getText(refreshTokenIndex)
                    val expiresIn: Int = statement.getLong(expiresInIndex).toInt()
                    val tokenType: String = statement.getText(tokenTypeIndex)
                    val scope: String = statement.getText(scopeIndex)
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

        /**
         * No type converters are needed because the companion type mapping is done inline.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
