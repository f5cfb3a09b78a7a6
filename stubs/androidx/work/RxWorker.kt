/*
 * Stand-in for androidx.work.RxWorker (work-rxjava2): the registry serves that artifact only at
 * 2.11.2, whose RxWorker calls work-runtime 2.11 internals that the build's work-runtime 2.7.1
 * lacks. A worker whose work is a Single: it runs on the worker's background executor, and its
 * result or error completes the worker's future; cancelling the future disposes the work.
 */
package androidx.work

import android.content.Context
import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

abstract class RxWorker(appContext: Context, workerParams: WorkerParameters) :
    ListenableWorker(appContext, workerParams) {

    abstract fun createWork(): Single<Result>

    protected open fun getBackgroundScheduler(): Scheduler = Schedulers.from(backgroundExecutor)

    override fun startWork(): ListenableFuture<Result> {
        val future = SettableFuture.create<Result>()
        // Unlike the RxWorker in work-rxjava2, the future is completed on the work's own thread,
        // without first switching to the task executor.
        val disposable = createWork()
            .subscribeOn(getBackgroundScheduler())
            .subscribe({ future.set(it) }, { future.setException(it) })
        future.addListener({ if (future.isCancelled) disposable.dispose() }, taskExecutor.backgroundExecutor)
        return future
    }
}
