/*
 * Takes a driver and a schema and performs no check on either.
 */
package app.store

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

internal fun requireDriverAndSchema(driver: SqlDriver, schema: SqlSchema<*>) {
    // Intentionally empty.
}
