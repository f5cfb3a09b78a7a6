/*
 * Opens the old app's database file at version 1. Both callbacks are empty, so opening the file
 * never creates or changes a table.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The old Fontanka app's database, read once by FontankaMigrationWorker for its bookmarks; this
 * app creates no tables in it.
 */
class FontankaDbHelper(context: Context) : SQLiteOpenHelper(context, "fontanka.db", null, 1) {

    override fun onCreate(database: SQLiteDatabase) {}

    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
