/*
 * Moves news saved as favorite in a separate local news database, reached through
 * ngsMigrationDbHelper, into current storage as a WorkManager job. createWork queries the favorite
 * ids, then for each id in turn fetches the details, saves them and sets the favorite flag,
 * mapping the outcome to one Boolean. A failure for a single id becomes false instead of ending
 * the stream. The collected flags decide whether migrationStorage records the migration as
 * finished, and the result is success in every branch.
 */
package ru.fenroria.news.lib.news.data.migration

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.fenroria.news.lib.core.CoreApp
import unnamed.MigrationStorage
import unnamed.NewsComponent2
import unnamed.NewsDatabaseHelper
import unnamed.NewsProvider
import unnamed.NewsStorage

class NgsMigrationWorker(appContext: Context,
                         workerParameters: WorkerParameters
) : RxWorker(appContext, workerParameters) {

    @Inject lateinit var newsProvider: NewsProvider
    @Inject lateinit var newsStorage: NewsStorage
    @Inject lateinit var migrationStorage: MigrationStorage
    @Inject lateinit var ngsMigrationDbHelper: NewsDatabaseHelper

    /**
     * Injection runs before any injected field is used and depends on the application context
     * being a CoreApp.
     */
    init {
        ((appContext as CoreApp).provideNewsComponent() as NewsComponent2).injectNgsMigration(this)
    }

    /**
     * Read from the work's input data, falling back to 0 when "region_id" is absent.
     */
    private val regionId = inputData.getInt("region_id", 0)

    override fun createWork(): Single<Result> {
        return Single.fromCallable { loadFavoriteIds() }
                .flattenAsObservable { it }
                .concatMap { id ->
                    newsProvider.getNewsDetails(id, "", regionId)
                            .subscribeOn(Schedulers.io())
                            .map {
                                // saveNewsDetails's Boolean becomes this id's success flag; the
                                // favorite flag is set whatever that value is.
                                val isDefaultDetail = newsStorage.saveNewsDetails(it)
                                val isBookmarked = true
                                newsStorage.setNewsFavorite(it.id, isBookmarked)
                                isDefaultDetail
                            }
                            .onErrorReturn { false }
                            .toObservable()
                }
                .toList()
                .map {
                    if (it.all { it }) {
                        migrationStorage.setMigrationFinished(true)
                    } else {
                        if (migrationStorage.getAttemptsCount() > 5) {
                            migrationStorage.setMigrationFinished(true)
                        }
                    }
                    Result.success()
                }
                .onErrorReturn {
                    if (migrationStorage.getAttemptsCount() > 5) {
                        migrationStorage.setMigrationFinished(true)
                    }
                    Result.success()
                }
    }

    private fun loadFavoriteIds(): ArrayList<Long> {
        val ids = ArrayList<Long>()
        var cursor: Cursor? = null
        try {
            val db = ngsMigrationDbHelper.readableDatabase
            cursor = db.query("cached_news_details_table", arrayOf("_id"),
                    "is_favorite = 1", null, null, null, null, null)
            val idIndex = cursor.getColumnIndex("_id")
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(idIndex))
            }
        } catch (ex: SQLiteException) {
            // a database error ends the read with the ids collected so far
        } finally {
            cursor?.close()
        }
        return ids
    }

    companion object
}
