/*
 * Picks a stream adapter from the raw type, Flowable or Observable, and throws
 * IllegalArgumentException for any other type.
 */
package unnamed

import java.lang.reflect.Type

internal class StreamAdapterFactory : StreamAdapter.Factory {

    override fun create(type: Type): StreamAdapter<Any, Any> {
        val adapter = when (TypeUtils.getRawType(type)) {
            Flowable::class.java -> FlowableAdapter<Any>()
            Observable::class.java -> ObservableAdapter<Any>()
            else -> throw IllegalArgumentException("$type is not supported by this StreamAdapterFactory")
        }
        // Both adapters are cast to Any types so callers get one common type.
        @Suppress("UNCHECKED_CAST")
        return adapter as StreamAdapter<Any, Any>
    }

}
