/*
 * Loads the rules page on the io scheduler when the view is created and shows it as HTML on the
 * main scheduler; if the load fails, an error text is shown instead, and the progress bar is
 * hidden either way. The subscription lasts from onViewCreated to onDestroyView. This screen has
 * no presenter, and back exits through the navigator directly.
 */
package ru.fenroria.news.lib.authorization.presentation.ui

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import javax.inject.Named
import ru.fenroria.news.lib.authorization.R
import ru.fenroria.news.lib.core.utils.setHtmlText
import unnamed.AuthRepository3
import unnamed.authComponent
import unnamed.setVisible

/**
 * The rules and the personal data policy that a registration accepts, the server's static page.
 */
class RulesFragment : AuthScreenFragment() {

	companion object {
		fun createFragment(): RulesFragment = RulesFragment()
	}

	@Inject
	lateinit var authRepository: AuthRepository3

	@Inject
	@field:Named("io")
	lateinit var jobScheduler: Scheduler

	@Inject
	@field:Named("main")
	lateinit var uiScheduler: Scheduler

	/**
	 * Kept only so the load can be cancelled; each new view replaces it with a new subscription.
	 */
	private var loading: Disposable? = null

	override fun getLayoutRes(): Int = R.layout.fragment_rules

	override fun onCreate(savedInstanceState: Bundle?) {
		activity?.authComponent()?.injectRules(this)
		super.onCreate(savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val rulesText = view.findViewById<TextView>(R.id.rulesText)
		val errorText = view.findViewById<TextView>(R.id.errorText)
		val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
		setUpToolbar(view, R.string.rules)

		progressBar.setVisible(true)
		// The repository names its fetch of the rules page getSavedUsername; the page is HTML.
		loading = authRepository.getSavedUsername()
			.subscribeOn(jobScheduler)
			.observeOn(uiScheduler)
			.subscribe({
				progressBar.setVisible(false)
				// The result is applied on the main scheduler, so touching the TextView here is
				// done on the UI thread.
				setHtmlText(rulesText, it, null)
			}, {
				progressBar.setVisible(false)
				errorText.setVisible(true)
			})
	}

	override fun onDestroyView() {
		// Disposing before the view is destroyed stops a late result from touching the old
		// TextViews.
		loading?.dispose()
		super.onDestroyView()
	}

	override fun onBackPressed(): Boolean {
		// Back is always handled here, even when the navigator is null and nothing happens.
		navigator?.exit()
		return true
	}

}
