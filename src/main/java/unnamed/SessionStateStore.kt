/*
 * Subclass of z that holds a mutable map from strings to s.
 */
package unnamed

import androidx.lifecycle.s
import androidx.lifecycle.z

class SessionStateStore : z() {
    val states: MutableMap<String, s> = mutableMapOf()
}
