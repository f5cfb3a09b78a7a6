package ru.fenroria.news.lib.authorization.presentation.ui

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Named
import ru.fenroria.news.lib.authorization.R
import ru.fenroria.news.lib.core.ui.BaseFragment
import ru.fenroria.news.lib.core.utils.setHtmlText
import unnamed.AuthRepository3
import unnamed.BackHandler
import unnamed.BackPressListener
import unnamed.DefaultSetup
import unnamed.ValueProvider2
import unnamed.authComponent
import unnamed.setVisible

/**
 * The rules and the personal data policy that a registration accepts, the server's static page.
 */
class RulesFragment : BaseFragment(), BackHandler, BackPressListener {

	companion object {
		fun createFragment(): RulesFragment = RulesFragment()
	}

	private var navigator: DefaultSetup? = null

	@Inject
	lateinit var authRepository: AuthRepository3

	@Inject
	@field:Named("io")
	lateinit var jobScheduler: Scheduler

	@Inject
	@field:Named("main")
	lateinit var uiScheduler: Scheduler

	private var loading: Disposable? = null

	override fun getLayoutRes(): Int = R.layout.fragment_rules

	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is ValueProvider2) {
			navigator = context.provide()
		} else if (parentFragment != null && parentFragment is ValueProvider2) {
			navigator = (parentFragment as ValueProvider2).provide()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		activity?.authComponent()?.injectRules(this)
		super.onCreate(savedInstanceState)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return if (item.itemId == android.R.id.home) {
			onBackPressed()
		} else {
			super.onOptionsItemSelected(item)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val rulesText = view.findViewById<TextView>(R.id.rulesText)
		val errorText = view.findViewById<TextView>(R.id.errorText)
		val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
		setHasOptionsMenu(true)
		val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
		toolbar.title = getString(R.string.rules)
		(activity as AppCompatActivity).setSupportActionBar(toolbar)
		(activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

		progressBar.setVisible(true)
		// The repository names its fetch of the rules page getSavedUsername; the page is HTML.
		loading = authRepository.getSavedUsername()
			.subscribeOn(jobScheduler)
			.observeOn(uiScheduler)
			.subscribe({
				progressBar.setVisible(false)
				setHtmlText(rulesText, it, null)
			}, {
				progressBar.setVisible(false)
				errorText.setVisible(true)
			})
	}

	override fun onDestroyView() {
		loading?.dispose()
		super.onDestroyView()
	}

	override fun onBackPressed(): Boolean {
		navigator?.exit()
		return true
	}

}
