/*
 * Dagger module that provides three singleton RxJava Schedulers, told apart by @Named qualifiers:
 * "io" and "computation" map to the shared Schedulers pools, and "main" maps to the Android main
 * thread.
 */
package unnamed

import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Named
import javax.inject.Singleton

@Module
public class PresenterModule {

    @Singleton
    @Provides
    @Named("io")
    fun ioScheduler(): Scheduler = Schedulers.io()

    @Singleton
    @Provides
    @Named("computation")
    fun computationScheduler(): Scheduler = Schedulers.computation()

    @Singleton
    @Provides
    @Named("main")
    fun mainThreadScheduler(): Scheduler = AndroidSchedulers.mainThread()

    companion object
}
