package unnamed

/**
 * Supplies schedulers for I/O, CPU work and Android main-thread delivery.
 */
public class PresenterModule {

    fun ioScheduler(): Scheduler = Schedulers.io()

    fun computationScheduler(): Scheduler = Schedulers.computation()

    fun mainThreadScheduler(): Scheduler = AndroidSchedulers.mainThread()

    companion object
}
