package unnamed

// Registers [block] for the clause of a [Timeout] of [timeMillis].
fun <R> FlowCollector2<in R>.collectWithTimeout(timeMillis: Long, block: suspend () -> R) {
    // The timeout clause is registered together with block for this collector.
    register(Timeout(timeMillis).clause, block)
}
