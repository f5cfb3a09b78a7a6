/*
 * Wraps an observable value as a Flowable publisher.
 */
package unnamed

public class FlowableConverter<T : Any> : ObservableConverter<T, Flowable<T>> {
    public override fun convert(stream: ObservableValue<T>): Flowable<T> = Flowable.fromPublisher(stream)
}
