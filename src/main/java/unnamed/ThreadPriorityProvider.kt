/*
 * Maps a thread priority to an Android thread priority number.
 */
package unnamed

public interface ThreadPriorityProvider {
    fun makeAndroidThreadPriority(priority: ThreadPriority): Int
}
