/*
 * Exposes a LifecycleOwner's lifecycle coroutine scope through an extension named asFlow.
 */
package unnamed

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope

fun LifecycleOwner.asFlow(): LifecycleCoroutineScope {
    return lifecycle.coroutineScope
}
