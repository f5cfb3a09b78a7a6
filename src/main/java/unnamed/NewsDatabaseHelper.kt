/*
 * Opens the news.db SQLite database at schema version 56 and enables foreign-key enforcement on
 * every open; creating and upgrading the database run no statements.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class NewsDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "news.db", null, 56) {

    override fun onOpen(database: SQLiteDatabase?) {
        super.onOpen(database)
        database?.execSQL("PRAGMA foreign_keys=ON;")
    }

    override fun onCreate(database: SQLiteDatabase) {}

    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object
}
