/*
 * Builds sequences, some limited by constrainOnce, and flattens nested ones.
 */
package unnamed

fun <T> sequenceOf(vararg elements: T): Sequence<T> = elements.asSequence()

public fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    // A sequence that is already a SingleUseSequence is returned as is, so repeated calls never
    // nest wrappers.
    return if (this is SingleUseSequence) this else SingleUseSequence(this)
}


public fun <T> emptySequence(): Sequence<T> = EmptySequence


public fun <T> Iterator<T>.asSequence(): Sequence<T> {
    return Sequence { this }.constrainOnce()
}

public fun <T : Any> generateSequence(nextFunction: () -> T?): Sequence<T> =
    GeneratorSequence(nextFunction, { nextFunction() }).constrainOnce()


@Suppress("UNCHECKED_CAST")
private fun <T, R> Sequence<T>.flatMapImpl(iterator: Function1<T, Iterator<R>>): Sequence<R> {
    // FlatMappableSequence inputs handle the flattening themselves; any other sequence is wrapped
    // in a FlatteningSequence.
    return if (this is FlatMappableSequence<*, *>)
        (this as FlatMappableSequence<*, T>).flatMapIterables(iterator)
    else
        FlatteningSequence(this, IdentityFn as Function1<T, T>, iterator)
}

public fun <T : Any> generateSequence(seed: T?, nextFunction: Function1<T, T>): Sequence<T> =
    if (seed == null) EmptySequence else GeneratorSequence({ seed }, nextFunction)

@Suppress("UNCHECKED_CAST")
public fun <T> Sequence<Sequence<T>>.flatten(): Sequence<T> =
    flatMapImpl(IteratorSelector as Function1<Sequence<T>, Iterator<T>>)
