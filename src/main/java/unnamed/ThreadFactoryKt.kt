/*
 * Creates a Thread that runs block, applies each option only when it differs from its default, and
 * starts the thread unless start is false.
 */
package unnamed

fun createThread(
    start: Boolean = true,
    daemon: Boolean = false,
    loader: ClassLoader? = null,
    name: String? = null,
    priority: Int = -1,
    block: () -> Unit,
): Thread {
    val thread = object : Thread() {
        override fun run() {
            block()
        }
    }
    if (daemon) thread.isDaemon = true
    // The default of -1, and zero, are skipped, so the thread keeps the priority inherited from
    // its creator.
    if (priority > 0) thread.priority = priority
    if (name != null) thread.name = name
    if (loader != null) thread.contextClassLoader = loader
    if (start) thread.start()
    return thread
}
