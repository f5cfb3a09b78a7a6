/*
 * Builds the Main dispatcher from a factory and turns any failure into an exception. Because
 * FAST_SERVICE_LOADER_ENABLED is false, no MissingDispatcher placeholder is ever produced.
 */
package unnamed

private val FAST_SERVICE_LOADER_ENABLED = false

/**
 * Rethrows cause itself when it is present, and otherwise throws the generic missing-module
 * IllegalStateException.
 */
internal fun createMissingDispatcher(cause: Throwable? = null, hintOnError: String? = null): MissingDispatcher =
    if (FAST_SERVICE_LOADER_ENABLED) MissingDispatcher(cause, hintOnError)
    else cause?.let { throw it } ?: throwMissingDispatcher()

fun isMissingDispatcher(dispatcher: MainCoroutineDispatcher): Boolean =
    dispatcher.unwrap() is MissingDispatcher

fun throwMissingDispatcher(): Nothing =
    throw IllegalStateException(
        "Module with the Main dispatcher is missing. " +
                "Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
                "and ensure it has the same version as 'kotlinx-coroutines-core'"
    )

/**
 * runCatching sends any factory failure into createMissingDispatcher, which rethrows it.
 */
fun createDispatcher(
    factory: MainDispatcherFactory, allFactories: List<MainDispatcherFactory>
): MainCoroutineDispatcher = runCatching {
    factory.createDispatcher(allFactories)
}.getOrElse { e -> createMissingDispatcher(e, factory.hintOnError()) }
