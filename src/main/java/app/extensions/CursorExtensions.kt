/*
 * Reads typed values from a Cursor by column index or name; name lookups throw
 * IllegalArgumentException for an unknown column.
 */
package app.extensions

import android.database.Cursor

/**
 * Only a stored 1 reads as true; 0, 2 or -1 all read as false.
 */
fun Cursor.readBoolean(i: Int) = getInt(i).intToBoolean()
fun Cursor.readBooleanByName(key: String) = getInt(getColumnIndexOrThrow(key)).intToBoolean()
fun Cursor.readLongByName(key: String) = getLong(getColumnIndexOrThrow(key))
fun Cursor.readStringOrNullByName(key: String): String? = getString(getColumnIndexOrThrow(key))
fun Cursor.readStringByName(key: String): String = getString(getColumnIndexOrThrow(key))
