/*
 * Opens rugion.db at version 1 through SQLiteOpenHelper.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The old Rugion app's database, read once by RugionMigrationWorker for its favourites; this app
 * creates no tables in it.
 */
class RugionMigrationDbHelper(context: Context) : SQLiteOpenHelper(context, "rugion.db", null, 1) {

    /**
     * Empty: if the file is missing, it is created with no tables.
     */
    override fun onCreate(database: SQLiteDatabase) {}

    /**
     * Empty: a version change alters no schema.
     */
    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
