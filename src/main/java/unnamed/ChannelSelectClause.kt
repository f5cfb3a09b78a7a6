/*
 * Holds a select clause's payload and its register and result callbacks, with a cancellation
 * callback that defaults to null.
 */
package unnamed

public class ChannelSelectClause<Q>(
    public override val payload: Any,
    public override val register: Function3<Any, SelectSession<*>, Any, Unit>,
    public override val processResult: Function3<Any, Any?, Any?, Any?>,
    public override val onCancellation: Function3<SelectSession<*>, Any?, Any?, Function1<Throwable, Unit>?>? = null
) : SelectClauseHandlers<Q>
