/*
 * Builds a suspend initializer that applies a list of data migrations inside one updateData call
 * on a FlowCollector3, then runs the cleanups of the migrations that applied. Migrations fold in
 * list order, each seeing the previous one's result. Only migrations whose shouldMigrate returned
 * true register a cleanup, and cleanups start after updateData returns.
 */
package unnamed

class DataMigrationInitializer<T> {

    companion object {
        private suspend fun <T> runMigrations(
            migrations: List<DataMigration<T>>,
            collector: FlowCollector3<T>,
        ) {
            val cleanUp: MutableList<suspend () -> Unit> = mutableListOf()
            val transform: suspend (T) -> T = { t ->
                migrations.fold(t) { data, migration ->
                    if (migration.shouldMigrate(data)) {
                        // The cleanup is only queued here and runs after updateData; if the
                        // transform is invoked more than once, it is queued once per invocation.
                        cleanUp.add { migration.cleanUp() }
                        migration.migrate(data)
                    } else {
                        data
                    }
                }
            }
            // If updateData throws, the exception leaves before the loop below, so no queued
            // cleanup runs.
            collector.updateData(transform)

            // Every cleanup runs; the first failure is thrown with later ones attached as suppressed.
            var cleanUpFailure: Throwable? = null
            cleanUp.forEach { migrationCleanUp ->
                try {
                    migrationCleanUp()
                } catch (anotherCleanUpException: Throwable) {
                    if (cleanUpFailure == null) {
                        cleanUpFailure = anotherCleanUpException
                    } else {
                        cleanUpFailure?.let {
                            it.addSuppressed(anotherCleanUpException)
                        }
                    }
                }
            }

            cleanUpFailure?.let { throw it }
        }

        /**
         * Binds the migrations now, but nothing runs until the returned lambda is called with a
         * collector.
         */
        fun <T> getInitializer(
            migrations: List<DataMigration<T>>,
        ): suspend (FlowCollector3<T>) -> Unit =
            { collector: FlowCollector3<T> -> runMigrations(migrations, collector) }
    }

}
