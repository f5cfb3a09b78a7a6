/*
 * Base class for the app's Moxy presenters. Any subscription handed to either addToComposite form
 * lives only as long as the presenter, since onDestroy disposes the shared composite.
 */
package ru.fenroria.news.lib.core.entity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import moxy.MvpView

/**
 * A presenter whose subscriptions, added with addToComposite, end when it is destroyed.
 */
abstract class BasePresenter<V : MvpView> : MvpPresenter<V>() {
    private val compositeDisposable = CompositeDisposable()

    protected fun addToComposite(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * Renamed on the JVM because this extension and the method above would otherwise compile to
     * the same signature, addToComposite(Disposable).
     */
    @JvmName("addToCompositeOf")
    protected fun Disposable.addToComposite() {
        compositeDisposable.add(this)
    }

    override fun onDestroy() {
        // dispose, not clear: RxJava disposes anything added to a disposed composite right away,
        // so a late subscription ends at once.
        compositeDisposable.dispose()
    }
}
