/*
 * Record store backed by generated JSON queries. Each record is kept as a key plus a payload, and
 * RecordMapper converts between Record and payload on every write and read. Reads map each row
 * back to a Record.
 */
package app.store

import mapper.RecordMapper
import queries.JsonQueries
import response.Record

internal class SqlRecordStore(private val jsonQueries: JsonQueries) : RecordStore {

    override fun insert(record: Record) =
        jsonQueries.insert(record.key, RecordMapper.toPayload(record))

    override fun selectByKeys(keys: Collection<String>): List<Record> =
        jsonQueries.selectByKeys(keys).executeAsList().map {
            RecordMapper.toRecord(it.key, it.payload)
        }

    /**
     * The generated update takes the payload first and the key second, the reverse of the insert
     * order.
     */
    override fun update(record: Record) =
        jsonQueries.update(RecordMapper.toPayload(record), record.key)

    override fun getAll(): List<Record> =
        jsonQueries.selectAll().executeAsList().map {
            RecordMapper.toRecord(it.key, it.payload)
        }

    override fun delete(key: String) =
        jsonQueries.delete(key)

    override fun clear() {
        jsonQueries.clear()
    }

    // noEnclosing is not forwarded; the transaction uses its default.
    override fun <T> transaction(noEnclosing: Boolean, body: () -> T): T =
        jsonQueries.transactionWithResult { body() }

    /**
     * Returns the first mapped row, or null when no row has this key.
     */
    override fun select(key: String): Record? =
        jsonQueries.selectByKey(key).executeAsList().map {
            RecordMapper.toRecord(it.key, it.payload)
        }.firstOrNull()
}
