/*
 * Loads the ExceptionHandler implementations once, at file initialization, through ServiceLoader;
 * throwables are handed to the current thread's uncaught exception handler.
 */
@file:JvmName("ServiceRegistry")

package unnamed

import java.util.ServiceLoader

private val SERVICES: Collection<ExceptionHandler> =
        ServiceLoader.load(ExceptionHandler::class.java, ExceptionHandler::class.java.classLoader)
            .iterator().asSequence().toList()

fun getServices(): Collection<ExceptionHandler> = SERVICES

fun reportUncaught(e: Throwable) {
    val thread = Thread.currentThread()
    thread.uncaughtExceptionHandler.uncaughtException(thread, e)
}
