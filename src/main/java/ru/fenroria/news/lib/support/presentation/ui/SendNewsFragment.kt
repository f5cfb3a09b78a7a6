/*
 * Shows the feedback form for sending news and passes it through SendNewsFragmentPresenter. Dagger
 * fills sendNewsInteractor and profileFacade in onCreate, and providePresenter then builds the
 * presenter from them plus the inherited router and formStorage. On submit the fragment adds an
 * app-version footer and the region, record and contact ids read from its arguments. The presenter
 * answers through onPosted or onFailed, which stop the refresh spinner and report the result. Form
 * content goes to the presenter on each onStop and comes back through initForm.
 */
package ru.fenroria.news.lib.support.presentation.ui

import android.os.Bundle
import android.widget.Toast
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.support.R
import ru.fenroria.news.lib.support.presentation.presenter.SendNewsFragmentPresenter
import ru.fenroria.news.lib.support.presentation.view.SupportFragmentView
import unnamed.BackPressListener
import unnamed.FeedbackFormData
import unnamed.ProfileFacade
import unnamed.SendNewsInteractor
import unnamed.buildAppFooter
import unnamed.findSupportComponent

/** Screen for sending news to the editorial office.
If region id, record id and contact id are all set, they are passed on together with the sent news.
 */
class SendNewsFragment : FeedbackFragment(), SupportFragmentView, BackPressListener {

    @InjectPresenter
    lateinit var presenter: SendNewsFragmentPresenter

    @Inject
    lateinit var sendNewsInteractor: SendNewsInteractor

    @Inject
    lateinit var profileFacade: ProfileFacade

    override fun getTitle(): String {
        // Falls back to an empty title when the fragment has no context.
        return context?.resources?.getString(R.string.editorial_office) ?: ""
    }

    override fun initForm(formData: FeedbackFormData) {
        fillForm(formData)
    }

    override fun isFormValid() = presenter.onBackPressed()

    override fun showMessage(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    override fun submitForm(data: FeedbackFormData) {
        swipeRefreshLayout?.isRefreshing = true
        context?.let {
            data.setFooter(buildAppFooter((it.applicationContext as CoreApp).versionName()))
            // Arguments exist only when newInstance got all three ids, so these values are either
            // all set or all null; for example newInstance(5, 10L, null) leaves arguments unset
            // and the presenter receives three nulls.
            val regionId = arguments?.getInt("region_id")
            val recordId = arguments?.getLong("record_id")
            val contactId = arguments?.getLong("contact_id")
            presenter.sendNews(data, regionId, recordId, contactId)
        }
    }

    @ProvidePresenter
    fun providePresenter() = SendNewsFragmentPresenter(router, formStorage, sendNewsInteractor, profileFacade)

    override fun onFailed() {
        swipeRefreshLayout?.isRefreshing = false
        val message = getString(R.string.news_add_failed)
        showResult(message, false)
    }

    override fun onPosted() {
        swipeRefreshLayout?.isRefreshing = false
        val message = getString(R.string.news_add_success)
        showResult(message, true)
        // Only success clears the form; onFailed keeps the entered text so it can be sent again.
        clearForm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs ahead of super.onCreate because providePresenter reads the injected
        // lateinit fields, which would throw if they were still unset when the presenter is built.
        activity?.let {
            findSupportComponent(it)
                    ?.injectSendNewsFragment(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        presenter.saveForm(formData)
    }

    companion object Factory {
        fun newInstance(regionId: Int?, recordId: Long?, contactId: Long?) = SendNewsFragment().also {
            if (regionId != null && recordId != null && contactId != null) {
                it.arguments = Bundle().also { bundle ->
                    bundle.putInt("region_id", regionId)
                    bundle.putLong("record_id", recordId)
                    bundle.putLong("contact_id", contactId)
                }
            }

        }
    }

    override fun onBackPressed() = presenter.onBackPressed()
}
