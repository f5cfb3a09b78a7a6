/*
 * Wraps a Call as an Observable that, for each subscriber, clones the call, runs it synchronously
 * on the subscribing thread and emits its one Response, then completes. The observer receives a
 * CallDisposable in onSubscribe; disposing it cancels that clone and stops any later signal. A
 * failure after completion, or one thrown by onError itself, goes to PluginHooks.onError instead
 * of the observer.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

final class CallObservable<T> extends Observable<Response<T>> {
    private final Call<T> subscribeActual;

    CallObservable(final Call<T> subscribeActual) {
        this.subscribeActual = subscribeActual;
    }

    @Override
    protected void subscribeActual(final Observer<? super Response<T>> subscribeActual) {
        // Each subscriber runs its own copy of the call.
        final Call<T> call = this.subscribeActual.clone();
        final CallDisposable disposable = new CallDisposable(call);
        subscribeActual.onSubscribe(disposable);
        // The observer may dispose inside onSubscribe; the call is then never executed and no
        // signal follows.
        if (disposable.isDisposed()) {
            return;
        }

        // Set just before onComplete, so a throw from onComplete goes to PluginHooks rather than
        // becoming onError after completion.
        boolean terminated = false;
        try {
            final Response<T> response = call.execute();
            if (!disposable.isDisposed()) {
                subscribeActual.onNext(response);
            }
            if (!disposable.isDisposed()) {
                terminated = true;
                subscribeActual.onComplete();
            }
        } catch (Throwable t) {
            ErrorHandler.throwIfFatal(t);
            if (terminated) {
                PluginHooks.onError(t);
            } else if (!disposable.isDisposed()) {
                try {
                    subscribeActual.onError(t);
                } catch (Throwable inner) {
                    ErrorHandler.throwIfFatal(inner);
                    PluginHooks.onError(new CompositeException(t, inner));
                }
            }
        }
    }

    private static final class CallDisposable implements Disposable2 {
        private final Call<?> call;
        private volatile boolean disposed;

        CallDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void dispose() {
            // The flag is set before cancel, so a failure that the cancel causes in execute() is
            // dropped instead of reaching onError.
            disposed = true;
            call.cancel();
        }
    }
}
