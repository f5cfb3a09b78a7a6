/*
 * Declares one accessor that supplies a Repository instance to callers.
 */
package unnamed

interface ValueProvider {

    fun getRepository(): Repository
}
