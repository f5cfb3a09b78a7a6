/*
 * Abstract mutable set over java.util.AbstractSet whose subclasses must supply size.
 */
package unnamed

abstract class CountedAbstractSet<E> protected constructor() : java.util.AbstractSet<E>(),
    MutableSet<E> {
    abstract override val size: Int
}
