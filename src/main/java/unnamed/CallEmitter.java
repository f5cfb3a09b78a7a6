/*
 * An Emitter that can also be given a Disposable2 and can report whether it was cancelled.
 */
package unnamed;

public interface CallEmitter<T> extends Emitter<T> {
    void setDisposable(Disposable2 disposable);

    boolean isCancelled();
}
