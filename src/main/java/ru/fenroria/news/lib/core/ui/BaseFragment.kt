/*
 * Base for the app's Moxy fragments. Subclasses supply a layout resource that is inflated as the
 * fragment's view, and get helpers that run code later on the main thread.
 */
package ru.fenroria.news.lib.core.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import moxy.MvpAppCompatFragment

import unnamed.loadAnimation

abstract class BaseFragment : MvpAppCompatFragment() {

    abstract fun getLayoutRes(): Int

    /**
     * Bound to the main looper, so posted actions run on the UI thread even when posted from
     * another thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
            loadAnimation(nextAnim, context, view)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayoutRes(), container, false)

    protected fun postViewAction(action: () -> Unit) {
        handler.post(action)
    }

    protected fun postViewAction(delay: Long, action: () -> Unit) {
        // The delay is in milliseconds, as Handler.postDelayed expects.
        handler.postDelayed(action, delay)
    }
}
