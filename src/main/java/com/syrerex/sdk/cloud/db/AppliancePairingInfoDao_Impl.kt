/*
 * Implements AppliancePairingInfoDao over one SQLite table through Room's connection API, turning
 * AppliancePairingInfoEntity objects into table rows and back. Every operation runs through
 * performBlocking. Reads use a read-only connection without a transaction, while inserts and
 * deletes run as writes inside a transaction. Writes bind entity fields by position in the insert
 * adapter. The two read paths resolve column indices by name once, then map each row field by
 * field. Model and controller type go through the shared DataTypeConverters instance, and
 * companion type goes through the private string helpers. Rows are found and deleted either by BLE
 * address plus companion type, or by appliance id.
 */
package com.syrerex.sdk.cloud.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.syrerex.ApplianceController.ControllerType
import com.syrerex.db.DataTypeConverters
import com.syrerex.model.ApplianceModel
import com.syrerex.sdk.cloud.BtlePairingController.PairingRequest.CompanionType
import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length")
internal class AppliancePairingInfoDao_Impl(
    __db: RoomDatabase,
) : AppliancePairingInfoDao {
    /**
     * Database handed to performBlocking on every call; it is the only source of connections in
     * this class.
     */
    private val __db: RoomDatabase

    /**
     * Built once in init and reused by insert; it holds the INSERT statement and the binding of
     * all 16 columns.
     */
    private val __insertionAdapterOfAppliancePairingInfoEntity: EntityInsertAdapter<AppliancePairingInfoEntity>

    /**
     * A single converter instance serves both binding and reading, so model and controller type
     * round-trip through the same mappings.
     */
    private val __typeConverters = DataTypeConverters()

    init {
        this.__db = __db
        this.__insertionAdapterOfAppliancePairingInfoEntity =
            object : EntityInsertAdapter<AppliancePairingInfoEntity>() {
                // INSERT OR REPLACE means a row whose primary key already exists is deleted and
                // rewritten rather than rejected. nullif(?, 0) turns a bound id of 0 into NULL,
                // which lets SQLite assign a fresh rowid. An entity with the default id 0
                // therefore gets a new id, while one read back with id 7 overwrites row 7.
                override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `galaxy_appliance_pairing_info_table` (`id`,`ble_address`,`display_name`,`appliance_id`,`serial_number`,`model`,`public_signing_key`,`public_key`,`private_key`,`is_local_record`,`client_type`,`sku_id`,`model_name`,`model_image_url`,`is_fake_pairing`,`controller_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

                // Placeholders are 1-based and follow the column list in createQuery exactly, so
                // adding or reordering a column means renumbering every later bind.
                override fun bind(
                    statement: SQLiteStatement,
                    entity: AppliancePairingInfoEntity,
                ) {
                    // The id is bound as a plain number; nullif in the SQL decides whether it
                    // becomes NULL.
                    statement.bindLong(1, entity.id)
                    statement.bindText(2, entity.bleAddress)
                    statement.bindText(3, entity.displayName)
                    statement.bindText(4, entity.applianceId)
                    // Nullable text fields bind SQL NULL explicitly instead of text, so they read
                    // back as null through isNull.
                    val _tmpSerialNumber: String? = entity.serialNumber
                    if (_tmpSerialNumber == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindText(5, _tmpSerialNumber)
                    }
                    // The model is stored as the converter's name string. If the converter yields
                    // null, the column gets NULL, which both read paths then reject with an error.
                    val _tmp: String? = __typeConverters.applianceModelToName(entity.model)
                    if (_tmp == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindText(6, _tmp)
                    }
                    statement.bindText(7, entity.appliancePublicSigningKey)
                    // Key material is stored as raw blobs, byte for byte.
                    statement.bindBlob(8, entity.publicKey)
                    statement.bindBlob(9, entity.privateKey)
                    // Booleans are stored as 1 or 0 because SQLite has no boolean type.
                    val _tmp_1: Int = if (entity.isLocalRecordOnly) 1 else 0
                    statement.bindLong(10, _tmp_1.toLong())
                    // Companion type is stored by enum name, for example ALEXA as the text ALEXA,
                    // which is what the lookups in getByBleAddress and deleteByBleAddress compare
                    // against.
                    val _tmp_2: String = __CompanionType_enumToString(entity.companionType)
                    statement.bindText(11, _tmp_2)
                    val _tmpSkuId: String? = entity.skuId
                    if (_tmpSkuId == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindText(12, _tmpSkuId)
                    }
                    val _tmpModelName: String? = entity.modelName
                    if (_tmpModelName == null) {
                        statement.bindNull(13)
                    } else {
                        statement.bindText(13, _tmpModelName)
                    }
                    val _tmpImageUrl: String? = entity.modelImageUrl
                    if (_tmpImageUrl == null) {
                        statement.bindNull(14)
                    } else {
                        statement.bindText(14, _tmpImageUrl)
                    }
                    val _tmp_3: Int = if (entity.isFake) 1 else 0
                    statement.bindLong(15, _tmp_3.toLong())
                    // Controller type goes through the converter's integer mapping and is widened
                    // to Long for bindLong.
                    statement.bindLong(16, __typeConverters.controllerTypeToInt(entity.controllerType).toLong())
                }
            }
    }

    /**
     * Empties the whole table inside a write transaction; a single step runs the DELETE, and there
     * are no rows to read.
     */
    override fun deleteAll() {
        performBlocking(
            __db,
            false,
            true,
            { _connection ->
                val _sql: String = "DELETE FROM galaxy_appliance_pairing_info_table"
                // prepare compiles the statement, and use closes it after the single step.
                _connection.prepare(_sql).use { _stmt ->
                    _stmt.step()
                }
            },
        )
    }

    /**
     * Returns the row matching both the BLE address and the companion type, or null when none
     * matches. Only the first row is read, so if several rows share the pair, whichever one SQLite
     * yields first wins.
     */
    override fun getByBleAddress(
        bleAddress: String,
        companionType: CompanionType,
    ): AppliancePairingInfoEntity? =
        performBlocking(
            __db,
            true,
            false,
            { _connection ->
                val _sql: String = "SELECT * FROM galaxy_appliance_pairing_info_table WHERE ble_address = ? AND client_type = ?"
                _connection.prepare(_sql).use { _stmt ->
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, bleAddress)
                    _argIndex = 2
                    // Companion type is bound as its enum name, the same text insert wrote, so the
                    // equality in the WHERE clause can match.
                    val _tmp: String = __CompanionType_enumToString(companionType)
                    _stmt.bindText(_argIndex, _tmp)
                    // Column positions are resolved by name once, before stepping;
                    // getColumnIndexOrThrow fails the call if the result lacks any of these
                    // columns.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _cursorIndexOfBleAddress: Int = getColumnIndexOrThrow(_stmt, "ble_address")
                    val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
                    val _cursorIndexOfApplianceId: Int = getColumnIndexOrThrow(_stmt, "appliance_id")
                    val _cursorIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "serial_number")
                    val _cursorIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
                    val _cursorIndexOfAppliancePublicSigningKey: Int = getColumnIndexOrThrow(_stmt, "public_signing_key")
                    val _cursorIndexOfPublicKey: Int = getColumnIndexOrThrow(_stmt, "public_key")
                    val _cursorIndexOfPrivateKey: Int = getColumnIndexOrThrow(_stmt, "private_key")
                    val _cursorIndexOfIsLocalRecordOnly: Int = getColumnIndexOrThrow(_stmt, "is_local_record")
                    val _cursorIndexOfCompanionType: Int = getColumnIndexOrThrow(_stmt, "client_type")
                    val _cursorIndexOfSkuId: Int = getColumnIndexOrThrow(_stmt, "sku_id")
                    val _cursorIndexOfModelName: Int = getColumnIndexOrThrow(_stmt, "model_name")
                    val _cursorIndexOfModelImageUrl: Int = getColumnIndexOrThrow(_stmt, "model_image_url")
                    val _cursorIndexOfIsFake: Int = getColumnIndexOrThrow(_stmt, "is_fake_pairing")
                    val _cursorIndexOfControllerType: Int = getColumnIndexOrThrow(_stmt, "controller_type")
                    val _result: AppliancePairingInfoEntity?
                    if (_stmt.step()) {
                        val _tmpRowId: Long
                        _tmpRowId = _stmt.getLong(_cursorIndexOfId)
                        val _tmpBleAddress: String
                        _tmpBleAddress = _stmt.getText(_cursorIndexOfBleAddress)
                        val _tmpDisplayName: String
                        _tmpDisplayName = _stmt.getText(_cursorIndexOfDisplayName)
                        val _tmpApplianceId: String
                        _tmpApplianceId = _stmt.getText(_cursorIndexOfApplianceId)
                        val _tmpSerialNumber: String?
                        if (_stmt.isNull(_cursorIndexOfSerialNumber)) {
                            _tmpSerialNumber = null
                        } else {
                            _tmpSerialNumber = _stmt.getText(_cursorIndexOfSerialNumber)
                        }
                        val _tmp_1: String?
                        if (_stmt.isNull(_cursorIndexOfModel)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getText(_cursorIndexOfModel)
                        }
                        // A missing or unconvertible model fails the lookup: error throws
                        // IllegalStateException rather than returning a partial entity.
                        val _tmpModel: ApplianceModel? = __typeConverters.stringToApplianceModel(_tmp_1)
                        if (_tmpModel == null) {
                            error("Expected NON-NULL 'com.syrerex.model.ApplianceModel', but it was NULL.")
                        } else {
                            val _tmpAppliancePublicSigningKey: String
                            _tmpAppliancePublicSigningKey = _stmt.getText(_cursorIndexOfAppliancePublicSigningKey)
                            val _tmpPublicKey: ByteArray
                            _tmpPublicKey = _stmt.getBlob(_cursorIndexOfPublicKey)
                            val _tmpPrivateKey: ByteArray
                            _tmpPrivateKey = _stmt.getBlob(_cursorIndexOfPrivateKey)
                            val _tmpIsLocalRecordOnly: Boolean
                            val _tmp_2: Int
                            // Any nonzero stored value reads as true, so 2 becomes true and only 0
                            // becomes false.
                            _tmp_2 = _stmt.getLong(_cursorIndexOfIsLocalRecordOnly).toInt()
                            _tmpIsLocalRecordOnly = _tmp_2 != 0
                            val _tmpCompanionType: CompanionType
                            val _tmp_3: String
                            _tmp_3 = _stmt.getText(_cursorIndexOfCompanionType)
                            // Stored text that matches no companion type throws
                            // IllegalArgumentException from __CompanionType_stringToEnum.
                            _tmpCompanionType = __CompanionType_stringToEnum(_tmp_3)
                            val _tmpSkuId: String?
                            if (_stmt.isNull(_cursorIndexOfSkuId)) {
                                _tmpSkuId = null
                            } else {
                                _tmpSkuId = _stmt.getText(_cursorIndexOfSkuId)
                            }
                            val _tmpModelName: String?
                            if (_stmt.isNull(_cursorIndexOfModelName)) {
                                _tmpModelName = null
                            } else {
                                _tmpModelName = _stmt.getText(_cursorIndexOfModelName)
                            }
                            val _tmpModelImageUrl: String?
                            if (_stmt.isNull(_cursorIndexOfModelImageUrl)) {
                                _tmpModelImageUrl = null
                            } else {
                                _tmpModelImageUrl = _stmt.getText(_cursorIndexOfModelImageUrl)
                            }
                            val _tmpIsFake: Boolean
                            val _tmp_4: Int
                            _tmp_4 = _stmt.getLong(_cursorIndexOfIsFake).toInt()
                            _tmpIsFake = _tmp_4 != 0
                            val _tmpControllerType: ControllerType
                            // Reads the integer column and maps it back through the same converter
                            // that insert used.
                            _tmpControllerType = __typeConverters.intToControllerType(_stmt.getLong(_cursorIndexOfControllerType).toInt())
                            _result =
                                AppliancePairingInfoEntity(
                                    id = _tmpRowId,
                                    bleAddress = _tmpBleAddress,
                                    displayName = _tmpDisplayName,
                                    applianceId = _tmpApplianceId,
                                    serialNumber = _tmpSerialNumber,
                                    model = _tmpModel,
                                    appliancePublicSigningKey = _tmpAppliancePublicSigningKey,
                                    publicKey = _tmpPublicKey,
                                    privateKey = _tmpPrivateKey,
                                    isLocalRecordOnly = _tmpIsLocalRecordOnly,
                                    companionType = _tmpCompanionType,
                                    skuId = _tmpSkuId,
                                    modelName = _tmpModelName,
                                    modelImageUrl = _tmpModelImageUrl,
                                    isFake = _tmpIsFake,
                                    controllerType = _tmpControllerType,
                                )
                        }
                    } else {
                        _result = null
                    }
                    // The value returned from use becomes performBlocking's result, and use closes
                    // the statement afterwards, even on an exception.
                    return@use _result
                }
            },
        )

    /**
     * Deletes every row whose appliance_id equals the given value, whatever its companion type or
     * BLE address; no match deletes nothing.
     */
    override fun deleteByServerId(serverId: String) {
        performBlocking(
            __db,
            false,
            true,
            { _connection ->
                val _sql: String = "DELETE FROM galaxy_appliance_pairing_info_table WHERE appliance_id = ?"
                _connection.prepare(_sql).use { _stmt ->
                    var _argIndex: Int = 1
                    // Compared as exact text against the appliance_id column.
                    _stmt.bindText(_argIndex, serverId)
                    _stmt.step()
                }
            },
        )
    }

    /**
     * Removes only rows matching both the BLE address and the companion type, so the same address
     * paired under the other companion type is kept.
     */
    override fun deleteByBleAddress(
        bleAddress: String,
        companionType: CompanionType,
    ) {
        performBlocking(
            __db,
            false,
            true,
            { _connection ->
                val _sql: String =
                    "DELETE FROM galaxy_appliance_pairing_info_table WHERE ble_address = ? AND client_type = ?"
                _connection.prepare(_sql).use { _stmt ->
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, bleAddress)
                    _argIndex = 2
                    val _tmp: String = __CompanionType_enumToString(companionType)
                    _stmt.bindText(_argIndex, _tmp)
                    _stmt.step()
                }
            },
        )
    }

    /**
     * Writes through the prepared adapter in a write transaction. With id 0 a new row is created;
     * otherwise the row with that id is replaced.
     */
    override fun insert(pairingInfo: AppliancePairingInfoEntity) {
        performBlocking(
            __db,
            false,
            true,
            { _connection ->
                __insertionAdapterOfAppliancePairingInfoEntity.insert(_connection, pairingInfo)
            },
        )
    }

    /**
     * Returns every row in the order SQLite yields them, or an empty list when the table is empty.
     * The per-row mapping is the same as in getByBleAddress.
     */
    override fun getAll(): List<AppliancePairingInfoEntity> =
        performBlocking(
            __db,
            true,
            false,
            { _connection ->
                val _sql: String = "SELECT * FROM galaxy_appliance_pairing_info_table"
                _connection.prepare(_sql).use { _stmt ->
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _cursorIndexOfBleAddress: Int = getColumnIndexOrThrow(_stmt, "ble_address")
                    val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
                    val _cursorIndexOfApplianceId: Int = getColumnIndexOrThrow(_stmt, "appliance_id")
                    val _cursorIndexOfSerialNumber: Int = getColumnIndexOrThrow(_stmt, "serial_number")
                    val _cursorIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
                    val _cursorIndexOfAppliancePublicSigningKey: Int = getColumnIndexOrThrow(_stmt, "public_signing_key")
                    val _cursorIndexOfPublicKey: Int = getColumnIndexOrThrow(_stmt, "public_key")
                    val _cursorIndexOfPrivateKey: Int = getColumnIndexOrThrow(_stmt, "private_key")
                    val _cursorIndexOfIsLocalRecordOnly: Int = getColumnIndexOrThrow(_stmt, "is_local_record")
                    val _cursorIndexOfCompanionType: Int = getColumnIndexOrThrow(_stmt, "client_type")
                    val _cursorIndexOfSkuId: Int = getColumnIndexOrThrow(_stmt, "sku_id")
                    val _cursorIndexOfModelName: Int = getColumnIndexOrThrow(_stmt, "model_name")
                    val _cursorIndexOfModelImageUrl: Int = getColumnIndexOrThrow(_stmt, "model_image_url")
                    val _cursorIndexOfIsFake: Int = getColumnIndexOrThrow(_stmt, "is_fake_pairing")
                    val _cursorIndexOfControllerType: Int = getColumnIndexOrThrow(_stmt, "controller_type")
                    val _result: MutableList<AppliancePairingInfoEntity> = mutableListOf<AppliancePairingInfoEntity>()
                    // Each step moves to the next row, and the loop ends when none remain.
                    while (_stmt.step()) {
                        val _item: AppliancePairingInfoEntity
                        val _tmpRowId: Long
                        _tmpRowId = _stmt.getLong(_cursorIndexOfId)
                        val _tmpBleAddress: String
                        _tmpBleAddress = _stmt.getText(_cursorIndexOfBleAddress)
                        val _tmpDisplayName: String
                        _tmpDisplayName = _stmt.getText(_cursorIndexOfDisplayName)
                        val _tmpApplianceId: String
                        _tmpApplianceId = _stmt.getText(_cursorIndexOfApplianceId)
                        val _tmpSerialNumber: String?
                        if (_stmt.isNull(_cursorIndexOfSerialNumber)) {
                            _tmpSerialNumber = null
                        } else {
                            _tmpSerialNumber = _stmt.getText(_cursorIndexOfSerialNumber)
                        }
                        val _tmp: String?
                        if (_stmt.isNull(_cursorIndexOfModel)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getText(_cursorIndexOfModel)
                        }
                        val _tmpModel: ApplianceModel? = __typeConverters.stringToApplianceModel(_tmp)
                        if (_tmpModel == null) {
                            // One row with a missing model aborts the whole call, so no partial
                            // list is returned.
                            error("Expected NON-NULL 'com.syrerex.model.ApplianceModel', but it was NULL.")
                        } else {
                            val _tmpAppliancePublicSigningKey: String
                            _tmpAppliancePublicSigningKey = _stmt.getText(_cursorIndexOfAppliancePublicSigningKey)
                            val _tmpPublicKey: ByteArray
                            _tmpPublicKey = _stmt.getBlob(_cursorIndexOfPublicKey)
                            val _tmpPrivateKey: ByteArray
                            _tmpPrivateKey = _stmt.getBlob(_cursorIndexOfPrivateKey)
                            val _tmpIsLocalRecordOnly: Boolean
                            val _tmp_1: Int
                            _tmp_1 = _stmt.getLong(_cursorIndexOfIsLocalRecordOnly).toInt()
                            _tmpIsLocalRecordOnly = _tmp_1 != 0
                            val _tmpCompanionType: CompanionType
                            val _tmp_2: String
                            _tmp_2 = _stmt.getText(_cursorIndexOfCompanionType)
                            _tmpCompanionType = __CompanionType_stringToEnum(_tmp_2)
                            val _tmpSkuId: String?
                            if (_stmt.isNull(_cursorIndexOfSkuId)) {
                                _tmpSkuId = null
                            } else {
                                _tmpSkuId = _stmt.getText(_cursorIndexOfSkuId)
                            }
                            val _tmpModelName: String?
                            if (_stmt.isNull(_cursorIndexOfModelName)) {
                                _tmpModelName = null
                            } else {
                                _tmpModelName = _stmt.getText(_cursorIndexOfModelName)
                            }
                            val _tmpModelImageUrl: String?
                            if (_stmt.isNull(_cursorIndexOfModelImageUrl)) {
                                _tmpModelImageUrl = null
                            } else {
                                _tmpModelImageUrl = _stmt.getText(_cursorIndexOfModelImageUrl)
                            }
                            val _tmpIsFake: Boolean
                            val _tmp_3: Int
                            _tmp_3 = _stmt.getLong(_cursorIndexOfIsFake).toInt()
                            _tmpIsFake = _tmp_3 != 0
                            val _tmpControllerType: ControllerType
                            _tmpControllerType = __typeConverters.intToControllerType(_stmt.getLong(_cursorIndexOfControllerType).toInt())
                            _item =
                                AppliancePairingInfoEntity(
                                    id = _tmpRowId,
                                    bleAddress = _tmpBleAddress,
                                    displayName = _tmpDisplayName,
                                    applianceId = _tmpApplianceId,
                                    serialNumber = _tmpSerialNumber,
                                    model = _tmpModel,
                                    appliancePublicSigningKey = _tmpAppliancePublicSigningKey,
                                    publicKey = _tmpPublicKey,
                                    privateKey = _tmpPrivateKey,
                                    isLocalRecordOnly = _tmpIsLocalRecordOnly,
                                    companionType = _tmpCompanionType,
                                    skuId = _tmpSkuId,
                                    modelName = _tmpModelName,
                                    modelImageUrl = _tmpModelImageUrl,
                                    isFake = _tmpIsFake,
                                    controllerType = _tmpControllerType,
                                )
                            // Only fully mapped rows reach the list, because the error branch
                            // above throws before any add.
                            _result.add(_item)
                        }
                    }
                    return@use _result
                }
            },
        )

    /**
     * Maps each companion type to its stored text. The when must cover every enum constant, so
     * adding a constant fails to compile here until it has a string, and that string must also be
     * added to __CompanionType_stringToEnum.
     */
    private fun __CompanionType_enumToString(_value: CompanionType): String =
        when (_value) {
            CompanionType.ANDROID_APP -> "ANDROID_APP"
            CompanionType.ALEXA -> "ALEXA"
        }

    /**
     * Inverse of __CompanionType_enumToString. The match is exact and case-sensitive, so lowercase
     * alexa throws.
     */
    private fun __CompanionType_stringToEnum(_value: String): CompanionType =
        when (_value) {
            "ANDROID_APP" -> CompanionType.ANDROID_APP
            "ALEXA" -> CompanionType.ALEXA
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
        }

    companion object {
        /**
         * Reports no converter classes for the database to provide; the conversions used here come
         * from the DataTypeConverters instance this class creates itself.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
