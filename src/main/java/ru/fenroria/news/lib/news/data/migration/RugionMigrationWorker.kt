/*
 * Copies favorite news from an older local SQLite database into current storage as a background
 * job. createWork gets the favorite row ids from queryFavoriteIds, then fetches details for each
 * id one at a time from newsProvider on the io scheduler. Each result is saved and marked favorite
 * in newsStorage. The migration is marked finished when every save succeeds or when the attempts
 * count is above 5, and the job reports success on every path.
 */
package ru.fenroria.news.lib.news.data.migration

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.fenroria.news.lib.core.CoreApp
import unnamed.MigrationStorage
import unnamed.NewsComponent2
import unnamed.NewsProvider
import unnamed.NewsStorage
import unnamed.RugionMigrationDbHelper

class RugionMigrationWorker(appContext: Context, workerParameters: WorkerParameters) :
    RxWorker(appContext, workerParameters) {

    @Inject
    lateinit var newsProvider: NewsProvider

    @Inject
    lateinit var newsStorage: NewsStorage

    @Inject
    lateinit var migrationStorage: MigrationStorage

    @Inject
    lateinit var rugionMigrationDbHelper: RugionMigrationDbHelper

    /**
     * Runs before regionId below is set; appContext must be a CoreApp whose news component is a
     * NewsComponent2, or the casts throw.
     */
    init {
        ((appContext as CoreApp).provideNewsComponent() as NewsComponent2)
            .injectRugionMigration(this)
    }

    /**
     * The region sent with every details request; 0 when the work input has no region_id.
     */
    private val regionId = inputData.getInt("region_id", 0)

    override fun createWork(): Single<Result> {
        // concatMap sends requests one id at a time, in cursor order; a failed fetch or save
        // becomes false rather than ending the stream, so later ids are still tried.
        return Single
            .fromCallable { queryFavoriteIds() }
            .flattenAsObservable { it }
            .concatMap { id ->
                newsProvider
                    .getNewsDetails(id, "", regionId)
                    .subscribeOn(Schedulers.io())
                    .map { details ->
                        val success = newsStorage.saveNewsDetails(details)
                        // The item is marked favorite whatever saveNewsDetails returned; only that
                        // return value counts toward the result.
                        newsStorage.setNewsFavorite(details.id, true)
                        success
                    }
                    .onErrorReturn { false }
                    .toObservable()
            }
            .toList()
            .map { result ->
                if (result.any { !it }) {
                    // On partial failure the migration stays unfinished unless the attempts count
                    // is already 6 or more.
                    if (migrationStorage.getAttemptsCount() > 5) {
                        migrationStorage.setMigrationFinished(true)
                    }
                    Result.success()
                } else {
                    // An empty id list also lands here, because any on an empty list is false.
                    migrationStorage.setMigrationFinished(true)
                    Result.success()
                }
            }
            .onErrorReturn {
                // Errors outside the per-id requests get the same attempts rule and still report
                // success.
                if (migrationStorage.getAttemptsCount() > 5) {
                    migrationStorage.setMigrationFinished(true)
                }
                Result.success()
            }
    }

    /**
     * Collects the _id of each row in table item whose favorite is 1; the cursor is closed even
     * when query itself throws.
     */
    private fun queryFavoriteIds(): ArrayList<Long> {
        val pollster = arrayListOf<Long>()
        var cursor: Cursor? = null
        try {
            cursor = rugionMigrationDbHelper.readableDatabase.query(
                "item",
                arrayOf("_id"),
                "favorite = 1",
                null,
                null,
                null,
                null,
                null
            )
            val columnIndex = cursor.getColumnIndex("_id")
            while (cursor.moveToNext()) {
                pollster.add(cursor.getLong(columnIndex))
            }
        } catch (e: SQLiteException) {
            // a database error keeps the ids read so far
        } finally {
            cursor?.close()
        }
        return pollster
    }

    companion object

}
