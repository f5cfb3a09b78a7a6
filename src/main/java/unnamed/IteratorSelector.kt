/*
 * Maps a sequence to its iterator so that flatten can expand each inner sequence.
 */
package unnamed

internal object IteratorSelector : Function1<Sequence<*>, Iterator<*>> {

    override fun invoke(it: Sequence<*>): Iterator<*> = it.iterator()
}
