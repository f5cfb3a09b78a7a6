/*
 * Gives a PreferenceFragmentCompat the Moxy delegate that Moxy's own fragments carry, so its
 * presenters get views attached and detached along with the fragment. Views attach in onStart and
 * onResume and detach on saved state, in onStop and in onDestroyView. onDestroy destroys the
 * presenters only when the screen is really going away, using the saved-state flag and the removal
 * of the fragment or any parent.
 */
package ru.fenroria.news.lib.core.moxy

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import moxy.MvpDelegate

/**
 * A preference screen with Moxy presenters: its delegate follows the fragment's life as Moxy's own
 * fragments' does, and child views (preference rows) hang their delegates on it.
 */
abstract class MvpPreferenceFragment : PreferenceFragmentCompat() {

    /**
     * Set when state is saved, so the onDestroy that follows keeps the presenters for the
     * recreated fragment; reset on start and resume.
     */
    private var isStateSaved = false

    private var delegate: MvpDelegate<out MvpPreferenceFragment>? = null

    /**
     * Created on first read and reused afterwards.
     */
    val mvpDelegate: MvpDelegate<out MvpPreferenceFragment>
        get() = delegate ?: MvpDelegate(this).also { delegate = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        isStateSaved = false
        mvpDelegate.onAttach()
    }

    override fun onResume() {
        super.onResume()
        isStateSaved = false
        mvpDelegate.onAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isStateSaved = true
        mvpDelegate.onSaveInstanceState(outState)
        // Detached right after saving, so no view command reaches the fragment once state is
        // saved; Moxy's view state keeps the commands for the next attach.
        mvpDelegate.onDetach()
    }

    override fun onStop() {
        super.onStop()
        mvpDelegate.onDetach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detach comes before onDestroyView, so the presenters drop this view before it is torn
        // down.
        mvpDelegate.onDetach()
        mvpDelegate.onDestroyView()
    }

    /**
     * The presenters end with the screen: when it is finishing, or removed and not only stopped for
     * a configuration change or a saved state.
     */
    override fun onDestroy() {
        super.onDestroy()
        val activity = requireActivity()
        // A finishing activity takes the presenters with it, whatever the flags say.
        if (activity.isFinishing) {
            mvpDelegate.onDestroy()
            return
        }
        // A saved state means recreation follows, as on a configuration change, so the presenters
        // live on; the flag is cleared for the next life.
        if (isStateSaved) {
            isStateSaved = false
            return
        }
        var anyParentIsRemoving = false
        var parent = parentFragment
        // Climbs the parent chain and stops at the first parent being removed.
        while (!anyParentIsRemoving && parent != null) {
            anyParentIsRemoving = parent.isRemoving
            parent = parent.parentFragment
        }
        // For example, a fragment inside a parent removed by a transaction is destroyed with it;
        // one merely stopped keeps its presenters.
        if (isRemoving || anyParentIsRemoving) {
            mvpDelegate.onDestroy()
        }
    }
}
