/*
 * Copies string HashSets and adds to them, with both methods marked @Synchronized.
 */
package unnamed

import java.util.HashSet

object HashSetUtils {
    @JvmStatic
    @Synchronized
    fun getNewHashSet(set: HashSet<String>): HashSet<String> {
        return HashSet(set)
    }

    @JvmStatic
    @Synchronized
    fun addToSet(hashset: HashSet<String>, set: String) {
        hashset.add(set)
    }
}
