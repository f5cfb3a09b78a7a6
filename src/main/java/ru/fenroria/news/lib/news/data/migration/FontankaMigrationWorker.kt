/*
 * Copies bookmarked news from a separate local database, reached through ngsMigrationDbHelper,
 * into current storage as a WorkManager job. createWork reads the bookmark ids, then fetches,
 * saves and marks as favorite each news item in turn, collecting one success flag per id. The
 * flags decide whether the migration is recorded as finished. The job reports success in every
 * branch, and an error for one id only turns its flag to false.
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
import unnamed.FontankaDbHelper
import unnamed.MigrationStorage
import unnamed.NewsComponent2
import unnamed.NewsProvider
import unnamed.NewsStorage

class FontankaMigrationWorker(appContext: Context,
                              workerParameters: WorkerParameters
) : RxWorker(appContext, workerParameters) {

    @Inject lateinit var newsProvider: NewsProvider
    @Inject lateinit var newsStorage: NewsStorage
    @Inject lateinit var migrationStorage: MigrationStorage
    @Inject lateinit var ngsMigrationDbHelper: FontankaDbHelper

    /**
     * Fields are filled from the news component here; the casts require the application to be a
     * CoreApp whose news component is a NewsComponent2, or construction throws ClassCastException.
     */
    init {
        ((appContext as CoreApp).provideNewsComponent() as NewsComponent2).injectFontankaMigration(this)
    }

    private val regionId = inputData.getInt("region_id", 0)

    override fun createWork(): Single<Result> {
        return Single.fromCallable { loadBookmarkIds() }
                .flattenAsObservable { it }
                .concatMap { id ->
                    newsProvider.getNewsDetails(id, "", regionId)
                            .subscribeOn(Schedulers.io())
                            .map {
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
                    // all is true for an empty list, so with no bookmarks the migration is marked
                    // finished at once.
                    if (it.all { it }) {
                        migrationStorage.setMigrationFinished(true)
                    } else {
                        // Otherwise the migration is closed only once the stored attempt count
                        // exceeds 5: a count of 6 finishes it, a count of 5 leaves it open.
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

    private fun loadBookmarkIds(): ArrayList<Long> {
        val ids = ArrayList<Long>()
        var cursor: Cursor? = null
        try {
            val db = ngsMigrationDbHelper.readableDatabase
            cursor = db.rawQuery("select * from bookmarks", null)
            val idIndex = cursor.getColumnIndex("id")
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
