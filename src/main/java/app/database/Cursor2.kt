package app.database

import android.database.Cursor
import android.database.CursorWrapper

/** A cursor the SDK's database hands out; read it with the cursor extensions, then close it. */
class Cursor2(cursor: Cursor) : CursorWrapper(cursor)
