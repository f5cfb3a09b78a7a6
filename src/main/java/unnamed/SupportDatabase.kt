/*
 * Declares a closeable database handle that covers transactions, plain and bound SQL, compiled
 * statements, row updates and cursor queries.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import android.util.Pair
import java.io.Closeable

interface SupportDatabase : Closeable {

    fun beginTransactionNonExclusive()

    fun beginTransaction()

    @Throws(SQLException::class)
    fun execSQL(sql: String)

    /**
     * bindArgs supplies the values for the placeholders in sql.
     */
    @Throws(SQLException::class)
    fun execSQL(sql: String?, bindArgs: Array<kotlin.Any?>)

    val isOpen: Boolean

    val attachedDbs: MutableList<Pair<String?, String?>?>?

    val isDbLockedByCurrentThread: Boolean

    fun updateRows(
        table: String?,
        conflictAlgorithm: Int,
        values: ContentValues?,
        whereClause: String?,
        whereArgs: Array<kotlin.Any?>?
    ): Int

    fun endTransaction()

    val path: String?

    fun inTransaction(): Boolean

    fun compileStatement(sql: String?): SupportStatement

    fun setTransactionSuccessful()

    /**
     * Unlike queryByQuery and rawQuery, this query always returns a non-null Cursor and takes an
     * optional cancellation signal.
     */
    fun queryWithSignal(query: SupportQuery, signal: CancellationSignal?): Cursor

    fun queryByQuery(query: SupportQuery): Cursor?

    fun rawQuery(sql: String): Cursor?
}
