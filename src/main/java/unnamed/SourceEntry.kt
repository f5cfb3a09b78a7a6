/*
 * Groups a source with its index, callback and options as plain fields visible to Java.
 */
package unnamed

internal class SourceEntry<T>(@JvmField val source: l13<T>, @JvmField val index: Int, @JvmField val callback: dz, @JvmField val options: CoroutineScopeContext)
