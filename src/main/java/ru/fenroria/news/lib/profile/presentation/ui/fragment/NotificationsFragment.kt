/*
 * Shows the user's notifications in a list and reacts to taps on links inside them. Dependencies
 * are injected in onCreate, and the binding, toolbar and list are set up in onViewCreated. The
 * Moxy presenter then drives the screen through showLoading, showNotifications and showEmptyState.
 * A tapped link is resolved by resolveNewsLinkInteractor: record results go to the host activity's
 * comments panel, and other results open an app store or an in-app web screen through router.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.databinding.FragmentNotificationsBinding
import ru.fenroria.news.lib.profile.presentation.presenter.NotificationsFragmentPresenter
import ru.fenroria.news.lib.profile.presentation.ui.adapter.UserNotificationsAdapter as NotificationsAdapter
import ru.fenroria.news.lib.profile.presentation.view.NotificationsFragmentView
import unnamed.AnalyticsBroadcaster as Analytics
import unnamed.AnalyticsBroadcaster
import unnamed.AnalyticsEvent
import unnamed.BackHandler
import unnamed.BaseRecord
import unnamed.BaseViewFragment
import unnamed.CommentsHost
import unnamed.DefaultSetup as Navigator
import unnamed.EventCategory
import unnamed.EventType
import unnamed.IntentUtils
import unnamed.LinkParams as WebPage
import unnamed.NotificationsMapperView as NotificationsLoader
import unnamed.ProfileComponentProvider
import unnamed.ProfileRoutes
import unnamed.RecordIdPair
import unnamed.RecordLink
import unnamed.LinkLoader as ResolveNewsLinkInteractor
import unnamed.UrlHolder
import unnamed.setVisible

class NotificationsFragment : BaseViewFragment(), BackHandler, NotificationsFragmentView {

    override val layoutRes: Int = R.layout.fragment_notifications

    /**
     * Set only between onViewCreated and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentNotificationsBinding? = null
    private val binding: FragmentNotificationsBinding
        get() = _binding!!

    /**
     * Created once per fragment instance and kept when the view is rebuilt, so its items and click
     * listener survive.
     */
    private lateinit var notificationsAdapter: NotificationsAdapter

    @InjectPresenter
    lateinit var presenter: NotificationsFragmentPresenter

    /**
     * Reads the injected router and notificationsLoader, so it works only after inject(this) in
     * onCreate has run.
     */
    @ProvidePresenter
    fun providePresenter() =
        NotificationsFragmentPresenter(
            router = router,
            notificationsLoader = notificationsLoader
        )

    @Inject lateinit var router: Navigator

    @Inject lateinit var notificationsLoader: NotificationsLoader

    lateinit var analytics: Analytics

    @Inject lateinit var resolveNewsLinkInteractor: ResolveNewsLinkInteractor

    /**
     * Subscription for the latest link click; each click overwrites it, and the subscriber
     * disposes it after the first result or error.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate because the presenter may be built there and
        // providePresenter needs the injected fields; with no activity attached nothing is
        // injected and the lateinit reads throw.
        activity?.let { ProfileComponentProvider.getComponent(it) }?.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentNotificationsBinding.bind(view)
        setupToolbar(view)
        setupList()
        presenter.loadNotifications()
        loadNotifications()
        AnalyticsBroadcaster.reportEvent(AnalyticsEvent(EventCategory.Notifications, EventType.View))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in setupToolbar arrives as android.R.id.home and is treated like
        // back, returning the presenter's answer.
        if (item.itemId == android.R.id.home) {
            return onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    interface LinkClickListener {
        fun onLinkClick(link: String)
    }

    private fun setupList() {
        if (!::notificationsAdapter.isInitialized) {
            notificationsAdapter = NotificationsAdapter(object : LinkClickListener {
                override fun onLinkClick(link: String) {
                    AnalyticsBroadcaster.reportEvent(AnalyticsEvent(EventCategory.Notifications, EventType.Click))
                    // The result type picks the action: RecordIdPair and RecordLink both go to
                    // openDetails, while UrlHolder means a store or web link.
                    disposable = resolveNewsLinkInteractor.observeLink(link)
                        .subscribe({ e ->
                            when (e) {
                                is RecordIdPair -> {
                                    openDetails(e)
                                }
                                is RecordLink -> {
                                    openDetails(e)
                                }
                                is UrlHolder -> {
                                    // Store links are detected by substring, and the fixed
                                    // store-page prefix is cut off so only the text after it
                                    // reaches IntentUtils; if the link does not start with that
                                    // prefix, it is passed unchanged.
                                    if (link.contains("play.google.com")) {
                                        IntentUtils.openAppInStore(
                                            requireContext(),
                                            link.replace("https://play.google.com/store/apps/details?id=", "")
                                        )
                                    } else if (link.contains("https://www.rustore.ru/")) {
                                        IntentUtils.openRuStore(
                                            requireContext(),
                                            link.replace("https://www.rustore.ru/catalog/app/", "")
                                        )
                                    } else {
                                        // Any other URL opens the in-app link screen with an empty
                                        // second parameter.
                                        router.navigateTo(ProfileRoutes.linkScreen(WebPage(link, "")))
                                    }
                                }
                            }
                            disposable?.dispose()
                        }, {
                            "failed to resolve link: $it"
                            // A failed resolution leaves the screen unchanged and only disposes
                            // the subscription.
                            disposable?.dispose()
                        })
                }
            })
        }

        // The RecyclerView is new on each view creation, so its layout manager and adapter are
        // attached again, while the adapter itself is reused.
        binding.listNotification.run {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            itemAnimator = null
            adapter = notificationsAdapter
        }
    }

    private fun setupToolbar(view: View?) {
        setHasOptionsMenu(true)
        view?.apply {
            val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
            toolbar.setTitle(R.string.notification_title)
            // The host must be an AppCompatActivity, or the cast throws; the toolbar becomes its
            // action bar.
            val appCompatActivity = activity as AppCompatActivity
            appCompatActivity.setSupportActionBar(toolbar)
            val actionBar = (activity as AppCompatActivity).supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    /**
     * System back and the toolbar up arrow both end here, so the presenter alone decides whether
     * back is consumed.
     */
    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed()
    }

    override fun onStop() {
        // Refresh is requested before super.onStop, and any comments panel the host activity shows
        // is hidden.
        presenter.refreshNotifications()
        (activity as? CommentsHost)?.hideComments()
        super.onStop()
    }

    /**
     * While loading, the empty-state view shows its spinner and the list is hidden; with false,
     * the list returns and the view is hidden.
     */
    override fun showLoading(show: Boolean) {
        binding.emptyStateView.setVisible(show)
        binding.listNotification.setVisible(!show)
        binding.emptyStateView.showLoading(show)
    }

    /**
     * Only stops the spinner and replaces the items; visibility stays as the last showLoading or
     * showEmptyState left it.
     */
    override fun showNotifications(notifications: List<Any>) {
        binding.emptyStateView.showLoading(false)
        notificationsAdapter.setItems(notifications)
    }

    /**
     * With true, the empty view is visible with its spinner off; the empty text is set whatever
     * show is.
     */
    override fun showEmptyState(show: Boolean) {
        binding.emptyStateView.showLoading(!show)
        binding.emptyStateView.setVisible(show)
        binding.emptyStateView.setViewData(R.string.notification_empty_text)
    }

    private fun openDetails(e: BaseRecord) {
        // Both link results go through here, but only a RecordIdPair opens comments; a missing
        // otherId becomes 0.
        val ec = e as? RecordIdPair ?: return
        (activity as? CommentsHost)?.showComments(ec.recordId.toLong(), ec.otherId?.toInt() ?: 0)
    }

    private fun loadNotifications() {
        presenter.reloadNotifications()
    }

    companion object {

        fun newInstance(): NotificationsFragment {
            return NotificationsFragment()
        }
    }
}
