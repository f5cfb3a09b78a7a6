/*
 * Base for the sign-in screens. It finds the navigator that their presenters are built with, turns
 * the toolbar's Up button into the screen's own back handling, shows the bottom bar on start and
 * hides the keyboard on stop. Subclasses call setUpToolbar from onViewCreated and implement
 * onBackPressed.
 */
package ru.fenroria.news.lib.authorization.presentation.ui

import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import ru.fenroria.news.lib.authorization.R
import ru.fenroria.news.lib.core.ui.BaseFragment
import unnamed.BackHandler
import unnamed.BackPressListener
import unnamed.BottomNavigationController
import unnamed.DefaultSetup
import unnamed.ValueProvider2
import unnamed.ViewUtils.hideKeyboard
import unnamed.setVisible

/**
 * A screen of the sign-in flow: its router comes from the host activity first, then from a parent
 * fragment; its toolbar's Up button goes back; it shows the bottom bar when it starts and hides the
 * keyboard when it stops.
 */
abstract class AuthScreenFragment : BaseFragment(), BackHandler, BackPressListener {

	/**
	 * Null when neither the host activity nor a parent fragment is a ValueProvider2; subclasses
	 * pass it on as it is.
	 */
	protected var navigator: DefaultSetup? = null

	@Inject
	lateinit var bottomNavigationController: BottomNavigationController

	/**
	 * onAttach runs before onCreate, so the navigator is in place when subclasses build their
	 * presenters there. The activity is asked first, and a parent fragment only when the activity
	 * is not a provider.
	 */
	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is ValueProvider2) {
			navigator = context.provide()
		} else if (parentFragment != null && parentFragment is ValueProvider2) {
			navigator = (parentFragment as ValueProvider2).provide()
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// android.R.id.home is the Up button that setUpToolbar turns on; the click returns
		// whatever the subclass's onBackPressed returns.
		return if (item.itemId == android.R.id.home) {
			onBackPressed()
		} else {
			super.onOptionsItemSelected(item)
		}
	}

	override fun onStart() {
		super.onStart()
		bottomNavigationController.setVisible(true)
	}

	override fun onStop() {
		super.onStop()
		hideKeyboard(this)
	}

	/** The screen's toolbar in [view], titled [title], as the action bar with the Up button. */
	protected fun setUpToolbar(view: View, title: Int) {
		// Without this flag the Up click would not reach onOptionsItemSelected. The casts below
		// throw unless the host is an AppCompatActivity.
		setHasOptionsMenu(true)
		val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
		toolbar.title = getString(title)
		(activity as AppCompatActivity).setSupportActionBar(toolbar)
		(activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
	}
}
