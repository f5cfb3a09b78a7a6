/*
 * A contract pairing a suspending fetchNews call with a non-suspending release call.
 */
package unnamed

interface NewsFetcher {
    suspend fun fetchNews()
    fun release()
}
