/*
 * Turns an ObservableValue stream into an Observable via Observable.fromPublisher.
 */
package unnamed

internal class ObservableAdapter<T> : StreamAdapter<T, Observable<T>> {

    override fun adapt(stream: ObservableValue<T>): Observable<T> = Observable.fromPublisher(stream)
}
