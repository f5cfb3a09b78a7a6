/*
 * Shows the support feedback form and sends it through SupportFragmentPresenter. Dagger injects
 * the sender, profile, auth and preferences facades in onCreate. The first two go into the
 * presenter, while auth and preferences only feed the email body. On submit the fragment gathers
 * the app version, tablet and landscape flags, the notification state and the login state, builds
 * a footer from them with buildEmailBody, and asks the presenter to send. Results return through
 * onPosted and onFailed, and the form is saved on each onStop.
 */
package ru.fenroria.news.lib.support.presentation.ui

import android.os.Bundle
import android.widget.Toast
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import androidx.core.app.NotificationManagerCompat
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.support.R
import ru.fenroria.news.lib.support.presentation.presenter.SupportFragmentPresenter
import ru.fenroria.news.lib.support.presentation.view.SupportFragmentView
import unnamed.AuthFacade
import unnamed.BackPressListener
import unnamed.FeedbackFormData
import unnamed.PreferencesFacade
import unnamed.ProfileFacade
import unnamed.SupportFeedbackSender as SendFeedbackInteractor
import unnamed.buildEmailBody
import unnamed.findSupportComponent

class SupportFragment : FeedbackFragment(), SupportFragmentView, BackPressListener {

    @InjectPresenter
    lateinit var presenter: SupportFragmentPresenter

    @Inject
    lateinit var sendFeedbackInteractor: SendFeedbackInteractor

    @Inject
    lateinit var profileFacade: ProfileFacade

    @Inject
    lateinit var authFacade: AuthFacade

    @Inject
    lateinit var preferencesFacade: PreferencesFacade


    /**
     * requireContext throws when the fragment has no context, unlike SendNewsFragment, which
     * returns an empty title in that case.
     */
    override fun getTitle(): String = requireContext().resources.getString(R.string.support)

    override fun initForm(formData: FeedbackFormData) {
        fillForm(formData)
    }

    override fun isFormValid() = presenter.onBackPressed()

    override fun showMessage(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    override fun submitForm(data: FeedbackFormData) {
        swipeRefreshLayout?.isRefreshing = true
        val appVersion = (requireContext().applicationContext as CoreApp).versionName()
        val isTablet = requireContext().resources.getBoolean(R.bool.is_tablet)
        val isLandscape = requireContext().resources.getBoolean(R.bool.is_landscape)
        // Starts as false and stays false if reading the notification setting throws, so
        // buildEmailBody always gets a value.
        var notificationsEnabled = false
        try {
            notificationsEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        } catch (e: Exception) {
            // stays false when the state can't be read
        }
        // The footer is set before sendFeedback, so the presenter receives data with the device
        // details already attached.
        data.setFooter(buildEmailBody(data, isTablet, isLandscape, appVersion, authFacade.isAuthorized(), preferencesFacade, notificationsEnabled, activity))
        presenter.sendFeedback(data)
    }

    @ProvidePresenter
    fun providePresenter() = SupportFragmentPresenter(router, formStorage, sendFeedbackInteractor, profileFacade)

    override fun onFailed() {
        swipeRefreshLayout?.isRefreshing = false
        val message = getString(R.string.feedback_add_failed)
        showResult(message, false)
    }

    override fun onPosted() {
        swipeRefreshLayout?.isRefreshing = false
        val message = getString(R.string.feedback_add_success)
        showResult(message, true)
        clearForm()
    }

    /**
     * Injection comes before super.onCreate because providePresenter needs sendFeedbackInteractor
     * and profileFacade to be set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.let {
            findSupportComponent(it)
                    ?.injectSupportFragment(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        presenter.saveForm(formData)
    }

    override fun onBackPressed() = presenter.onBackPressed()

    companion object Factory {
        fun newInstance() = SupportFragment()
    }
}
