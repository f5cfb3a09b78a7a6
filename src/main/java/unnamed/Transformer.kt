/*
 * A state source that can map a context key to a context and copy itself.
 */
package unnamed

public interface Transformer<S> : StateSource<S> {

    public fun transform(key: CoroutineScopeContext.Key): CoroutineScopeContext

    public fun copy(): Transformer<S>

}
