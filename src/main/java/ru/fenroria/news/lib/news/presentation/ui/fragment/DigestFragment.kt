/*
 * Shows a news digest as a scrolling list, with a stories strip, a banner ad and an "all news"
 * button that trade places as the user scrolls. onCreate reads the arguments written by
 * newInstance and injects dependencies, and createPresenter builds the presenter from them;
 * onViewCreated then wires the list, toolbar, refresh, button, banner and animators in a fixed
 * order, and onStart asks the presenter for the digest. The presenter answers through the
 * DigestFragmentView methods, which switch the screen between content, loading and error states or
 * open other screens. Taps from the adapter, the menu popup and the stories strip arrive through
 * the listener interfaces and are mostly passed on to the presenter. onDestroyView drops
 * everything bound to the view.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.SharedElementCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

import io.appmetrica.analytics.AdType

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.presenter.DigestFragmentPresenter
import ru.fenroria.news.lib.news.presentation.ui.activity.DigestPhotoActivity
import ru.fenroria.news.lib.news.presentation.ui.activity.DigestVideoActivity
import ru.fenroria.news.lib.news.presentation.ui.activity.VideoYouTubeActivity
import ru.fenroria.news.lib.news.presentation.view.DigestFragmentView

import unnamed.ActionListener
import unnamed.AdInjector
import unnamed.AnalyticsBroadcaster
import unnamed.BackHandler
import unnamed.BaseViewFragment
import unnamed.NavigationController
import unnamed.Consumer2
import unnamed.FeedController
import unnamed.isFreshInstall
import unnamed.setNavBarLogo
import unnamed.DefaultSetup
import unnamed.NewsRoutes
import unnamed.DeviceType
import ru.fenroria.news.lib.news.presentation.ui.adapter.DigestAdapter
import unnamed.DigestHost
import unnamed.GetDigestInteractor
import unnamed.EventBus
import unnamed.HotNewController
import unnamed.InterstitialAdStore
import unnamed.LandscapeNumberDecorator
import unnamed.ListBlock
import unnamed.ListStateController
import unnamed.LogActivityInteractor
import kotlin.math.roundToInt
import unnamed.MenuPopup
import unnamed.GetMenuInteractor
import unnamed.MigrationDialog
import unnamed.GetMigrationInteractor
import unnamed.NewsComponent2
import unnamed.DigestModel
import unnamed.StoriesController
import unnamed.GetStoriesInteractor
import unnamed.StoriesContainer
import unnamed.StoriesItem
import io.reactivex.disposables.Disposable
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.screen.NewStoriesActivity
import unnamed.PreferencesFacade
import unnamed.LinkLoader
import unnamed.RubricItem
import unnamed.RubricsFeedCache
import unnamed.ScreenType
import unnamed.SectionLinkAction
import unnamed.SectionLinkListener
import unnamed.SessionStorageHolder
import unnamed.SessionValidityChecker
import unnamed.SetVideoShortsBundleInteractor
import ru.fenroria.news.lib.news.presentation.utils.VerticalMarginItemDecoration
import unnamed.SharedElementObserver
import unnamed.ViewUtils
import unnamed.WidgetListener
import javax.inject.Inject
import androidx.core.content.ContextCompat

class DigestFragment : BaseViewFragment(), DigestFragmentView, BackHandler, SectionLinkListener, ActionListener, WidgetListener {
    companion object {

        /**
         * Packs the three values under the keys readArguments reads back; with the defaults, an
         * empty title gives the logo-only action bar in setupActionBar and the news_title label
         * for the all-news button.
         */
        fun newInstance(rubricName: String = "", title: String = "", searchTitle: Boolean = false): DigestFragment {
            val fragment = DigestFragment()
            val args = Bundle()
            args.putString("digest rubric name", rubricName)
            args.putString("digest title", title)
            args.putBoolean("search title", searchTitle)
            fragment.arguments = args
            return fragment
        }
    }

    private var bannerShowAnimator: ObjectAnimator? = null
    private var recyclerView: RecyclerView? = null
    private var toolbar: Toolbar? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var allNewsButton: MaterialButton? = null
    private var offlineLabel: FrameLayout? = null
    private var adContainerView: BannerAdView? = null
    private var emptyStateView: EmptyStateView? = null
    private var errorText: TextView? = null
    private var adapter: DigestAdapter? = null
    private var menuController: MenuPopup? = null
    private val layoutResId = R.layout.fragment_digest
    /**
     * The view the next photo transition starts from, set by the adapter's callback and by
     * onItemClick and read by navigateToGallery; while it is null the gallery opens without a
     * shared element.
     */
    var sharedView: View? = null
    /**
     * Set once in createPresenter to the opposite of isFreshInstall and passed to the presenter;
     * it stays null until then.
     */
    private var offline: Boolean? = null
    private lateinit var rubricName: String
    private lateinit var title: String
    private var searchTitle: Boolean = false
    /**
     * Becomes true only through setAdLoadComplete, which the adapter calls back; nothing resets
     * it, and every scroll event passes it to presenter.bindRecyclerView.
     */
    private var adLoadComplete = false
    /**
     * The four animators are built in setupAnimators, started only by scrollListener, and
     * cancelled and cleared in onDestroyView, so they are null while there is no view.
     */
    private var bannerHideAnimator: ObjectAnimator? = null
    private var buttonShowAnimator: ObjectAnimator? = null
    private var buttonHideAnimator: ObjectAnimator? = null
    @Inject
    lateinit var router: DefaultSetup
    @Inject
    lateinit var getDigestInteractor: GetDigestInteractor

    @Inject
    lateinit var getMigrationInteractor: GetMigrationInteractor
    @Inject
    lateinit var logActivityInteractor: LogActivityInteractor
    @Inject
    lateinit var setPhotoBundleInteractor: SessionStorageHolder

    @Inject
    lateinit var setVideoBundleInteractor: SessionValidityChecker
    @Inject
    lateinit var setVideoShortsBundleInteractor: SetVideoShortsBundleInteractor
    @Inject
    lateinit var resolveNewsLinkInteractor: LinkLoader


    @Inject
    lateinit var navigationHelper: NavigationController

    @Inject
    lateinit var eventBus: EventBus


    @Inject
    lateinit var sharedElementObserver: SharedElementObserver
    @Inject
    lateinit var getMenuInteractor: GetMenuInteractor
    @Inject
    lateinit var analyticsHelper: AnalyticsBroadcaster
    @Inject
    lateinit var hotNewController: HotNewController

    @Inject
    lateinit var preferencesFacade: PreferencesFacade

    @Inject
    lateinit var interstitialAdStore: InterstitialAdStore

    @Inject
    lateinit var getStoriesInteractor: GetStoriesInteractor
    private var storiesDisposable: Disposable? = null
    @InjectPresenter
    lateinit var presenter: DigestFragmentPresenter

    /**
     * Chosen on first use, which is createPresenter, from the device type at that moment: phones
     * get AdInjector, tablets in either orientation LandscapeNumberDecorator. Being lazy, the
     * choice then holds for this fragment instance even if detectDeviceType later answers
     * differently.
     */
    private val pageCache: Consumer2<ListBlock> by lazy {
        when (detectDeviceType()) {
            DeviceType.PHONE -> AdInjector(requireContext().applicationContext, preferencesFacade)
            else -> LandscapeNumberDecorator(requireContext().applicationContext, preferencesFacade)
        }
    }
    /**
     * Recomputed on every read from the current configuration, unlike pageCache.
     */
    private val screenType: ScreenType
        get() {
            return when (detectDeviceType()) {
                DeviceType.PHONE -> ScreenType.PHONE
                DeviceType.TABLET_PORT -> ScreenType.TABLET_PORT
                DeviceType.TABLET_LAND -> ScreenType.TABLET_LAND
                DeviceType.UNKNOWN -> ScreenType.DEFAULT
            }
        }
    /**
     * Both live as long as the fragment and are handed to each adapter built in setupRecyclerView;
     * loadStories pushes the stories into storiesController.
     */
    private val sharedPool = ListStateController()
    private val storiesController = StoriesController()
    /**
     * Rebuilt in updateLifeCycle and passed to presenter.bindRecyclerView on every scroll event.
     */
    private var items: List<Pair<Any, Boolean>> = ArrayList()
    /**
     * Swaps the all-news button and the banner by scroll direction: scrolling toward the end of
     * the list (dy > 0) while the button shows slides it out and the banner in, and scrolling back
     * (dy < 0) while the button is hidden does the reverse. The isStarted checks keep an animator
     * that is already running from being restarted by the many events of one gesture.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val allNewsButton = this@DigestFragment.allNewsButton
            if (dy > 0 && allNewsButton != null
                    && allNewsButton.visibility == View.VISIBLE
                    && buttonHideAnimator != null
                    && buttonHideAnimator!!.isStarted.not()) {
                buttonHideAnimator?.start()
                bannerShowAnimator?.start()
            } else if (dy < 0 && (allNewsButton == null || allNewsButton.visibility != View.VISIBLE) && buttonShowAnimator != null && buttonShowAnimator!!.isStarted.not()) {
                bannerHideAnimator?.start()
                buttonShowAnimator?.start()
            }
            // Runs on every scroll event, in either direction and whatever the animators did.
            presenter.bindRecyclerView(recyclerView, adLoadComplete, items)
        }
    }

    private fun readArguments() {
        // Missing arguments fall back to empty strings and false, the same values as newInstance's
        // defaults.
        rubricName = arguments?.getString("digest rubric name", "") ?: ""
        title = arguments?.getString("digest title", "") ?: ""
        searchTitle = arguments?.getBoolean("search title", false) ?: false
    }

    /**
     * Needs adContainerView to be set, and is called only from the layout listener in
     * setupBannerAd. Before layout the container width is 0, so the screen width is used instead;
     * pixels are then turned into dp: 1080 px at density 2.625 gives 411.4, rounded to 411.
     */
    private fun computeAdSize(): BannerAdSize {
        val adSize: BannerAdSize

        var adWidthPixels = adContainerView!!.width

        if (adWidthPixels == 0) {
            adWidthPixels = resources.displayMetrics.widthPixels
        }

        val adWidth = (adWidthPixels / resources.displayMetrics.density).roundToInt()

        adSize = BannerAdSize.stickySize(requireContext(), adWidth)

        return adSize
    }

    /**
     * Does nothing when the host activity is not a DigestHost.
     */
    override fun onClose() {
        (activity as? DigestHost)?.close()
    }

    /**
     * Asks ViewUtils on every call, so the answer follows the current configuration; a phone is
     * PHONE in either orientation.
     */
    private fun detectDeviceType(): DeviceType {
        return if (ViewUtils.isTablet(requireContext())) {
            if (ViewUtils.isLandscape(requireContext())) DeviceType.TABLET_LAND else DeviceType.TABLET_PORT
        } else {
            DeviceType.PHONE
        }
    }

    /**
     * Must run after setupAllNewsButton and setupBannerAd, since each animator keeps the view it
     * was built with. Hide animators slide their view 350 px down over 250 ms and only then make
     * it invisible; show animators make it visible first and then slide it back to 0. A cancelled
     * hide leaves the view visible where it stopped, as onAnimationCancel does nothing.
     */
    private fun setupAnimators() {
        buttonHideAnimator = ObjectAnimator.ofFloat(allNewsButton, View.TRANSLATION_Y, 0f, 350f)
        buttonHideAnimator?.run {
            duration = 250
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    allNewsButton?.let {
                        ViewUtils.setVisible(it, false)
                    }
                }
            })
        }

        bannerHideAnimator = ObjectAnimator.ofFloat(adContainerView, View.TRANSLATION_Y, 0f, 350f)
        bannerHideAnimator?.run {
            duration = 250
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    adContainerView?.let {
                        ViewUtils.setVisible(it, false)
                    }
                }
            })
        }

        buttonShowAnimator = ObjectAnimator.ofFloat(allNewsButton, View.TRANSLATION_Y, 350f, 0f)
        buttonShowAnimator?.run {
            duration = 250
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    allNewsButton?.let {
                        ViewUtils.setVisible(it, true)
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
            })
        }

        bannerShowAnimator = ObjectAnimator.ofFloat(adContainerView, View.TRANSLATION_Y, 350f, 0f)
        bannerShowAnimator?.run {
            duration = 250
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    adContainerView?.let { ViewUtils.setVisible(it, true) }
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
            })
        }
    }

    /**
     * The banner starts hidden, and only the scroll animators can later show it. With an empty
     * block id no ad is requested at all.
     */
    private fun setupBannerAd(layout: View) {
        adContainerView = layout.findViewById(R.id.ad_container_view)

        val id = (requireContext().applicationContext as CoreApp).provideAdsConfig().adBlock().blockId

        adContainerView?.let { ViewUtils.setVisible(it, false) }

        if (id.isNotEmpty()) {
            adContainerView?.let { ViewUtils.setVisible(it, false) }

            // Since we're loading the banner based on the adContainerView size, we need to wait until this
            // view is laid out before we can get the width.
            adContainerView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed before anything else so the ad is set up once, not on every later
                    // layout pass.
                    adContainerView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // createBannerAdFor returns the same container it configured, so the field
                    // still points at the view the animators were built with.
                    adContainerView = createBannerAdFor(computeAdSize(), id)
                }
            })
        }
    }

    /**
     * The button starts hidden and updateLifeCycle shows it. On tablets in landscape it gets no
     * click listener and the scroll listener is not attached, so the button and banner never swap
     * there. recyclerView must already be set, or the listener is quietly not added.
     */
    private fun setupAllNewsButton(layout: View) {
        allNewsButton = layout.findViewById(R.id.allNewsButton)
        allNewsButton?.let { ViewUtils.setVisible(it, false) }

        if (ViewUtils.isTablet(requireContext())) {
            if (!ViewUtils.isLandscape(requireContext())) {
                allNewsButton?.setOnClickListener { view -> onAllNewsTabletClicked(view) }
                recyclerView?.addOnScrollListener(scrollListener)
            }
        } else {
            allNewsButton?.setOnClickListener { view -> onAllNewsPhoneClicked(view) }
            recyclerView?.addOnScrollListener(scrollListener)
        }
    }

    /**
     * Both click handlers open the rubric under the fragment's title, or under news_title when the
     * title is empty, as it is with the default arguments.
     */
    private fun onAllNewsTabletClicked(view: View) {
        val rubricTitle = if (title.isNotEmpty()) title else getString(R.string.news_title)
        presenter.openRubric(rubricTitle)
    }

    private fun onAllNewsPhoneClicked(view: View) {
        val rubricTitle = if (title.isNotEmpty()) title else getString(R.string.news_title)
        presenter.openRubric(rubricTitle)
    }

    /**
     * Called from every setupActionBar, so the popup is rebuilt each time; while toolbar is null
     * the old menuController stays, and a null one turns showOverflowMenu and setOverflowMenuData
     * into no-ops.
     */
    private fun setupToolbarMenu() {
        toolbar?.let {
            menuController = MenuPopup.create(requireContext(), it, this)
        }
    }

    /**
     * presenter must already exist, because the adapter takes its feedController and
     * hotNewController. The adapter reports the tapped view through the lambda into sharedView and
     * finished ad loading through setAdLoadComplete; saved state is restored before the adapter is
     * attached to the list.
     */
    private fun setupRecyclerView(layout: View, savedInstanceState: Bundle?) {
        recyclerView = layout.findViewById(R.id.detailsRecyclerView)
        val pool = RecyclerView.RecycledViewPool()

        val coreApp = requireContext().applicationContext as CoreApp


        adapter = DigestAdapter(
                pool, this, this,
                coreApp.provideWeatherAdsStorage(), coreApp.provideAdsConfig(), presenter.feedController, screenType,
                sharedPool, Glide.with(this@DigestFragment),
                sharedElementObserver, {
            sharedView = it
        }, coreApp.provideConfigContainer().getCategoryId(),
                presenter.hotNewController, storiesController, coreApp.provideAdsConfig().adBlock(),
                preferencesFacade.showAds(),
                ::setAdLoadComplete,
                requireContext()).apply {
            savedInstanceState?.let { restoreInstanceState(it) }
        }

        recyclerView?.layoutManager = LinearLayoutManager(context)
        // Tells RecyclerView that changes to the items do not change the list's own size.
        recyclerView?.setHasFixedSize(true)
        recyclerView?.addItemDecoration(VerticalMarginItemDecoration(requireContext(), R.dimen.xsmall_margin))

        recyclerView?.adapter = adapter
    }

    private fun setupSwipeRefresh(layout: View) {
        swipeRefreshLayout = layout.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout?.setOnRefreshListener { this.onRefreshRequested() }
        swipeRefreshLayout?.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        swipeRefreshLayout?.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    /**
     * A pull to refresh calls refresh, while the button on the full error screen calls
     * refreshWithoutCache.
     */
    private fun onRefreshRequested() {
        presenter.refresh()
    }

    /**
     * The host must be an AppCompatActivity, or the casts throw. An empty title gives the logo
     * with no text; a non-empty one clears the logo with setLogo(0) and shows the title and the up
     * arrow, whose taps reach onOptionsItemSelected as android.R.id.home.
     */
    private fun setupActionBar() {
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.let {
            if (title.isEmpty()) {
                it.setNavBarLogo()
                it.setDisplayShowTitleEnabled(false)
            } else {
                it.setLogo(0)
                it.title = title
                it.setDisplayShowTitleEnabled(true)
                it.setDisplayHomeAsUpEnabled(true)
            }
        }

        setupToolbarMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are read and dependencies injected before super.onCreate, since
        // createPresenter reads rubricName, searchTitle and the injected fields and must not find
        // them unset. Injection is skipped when the fragment has no activity.
        readArguments()
        activity?.let { ((it.application as CoreApp).provideNewsComponent() as NewsComponent2).injectDigest(this) }

        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.digest_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dark window background set here is switched back to the light one in onDestroyView,
        // so the two calls belong together.
        activity?.window?.decorView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_dark))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Everything tied to the old view is dropped before super: the stories subscription, the
     * scroll listeners, the adapter and layout manager, and the four animators, cancelled so none
     * keeps moving a detached view. The banner view is destroyed as well.
     */
    override fun onDestroyView() {
        storiesDisposable?.dispose()
        recyclerView?.clearOnScrollListeners()
        recyclerView?.adapter = null
        recyclerView?.layoutManager = null
        adapter = null
        buttonShowAnimator?.cancel()
        buttonShowAnimator = null
        buttonHideAnimator?.cancel()
        buttonHideAnimator = null
        bannerShowAnimator?.cancel()
        bannerShowAnimator = null
        bannerHideAnimator?.cancel()
        bannerHideAnimator = null

        activity?.window?.decorView?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_light))
        adContainerView?.destroy()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home and sections return whatever the presenter answers, search always reports the
            // item as handled, and any other id goes to super.
            android.R.id.home -> return presenter.onBackPressed()
            R.id.sections -> return presenter.openSections()
            R.id.search -> return presenter.onSearchClick().let { true }
            else -> {
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Any exception from the base class or the adapter is swallowed; if super throws, the
        // adapter state is never written and setupRecyclerView later has nothing to restore.
        try {
            super.onSaveInstanceState(outState)
            adapter?.onSaveInstanceState(outState)
        } catch (e: Exception) {
            // just ignore it
        }
    }

    override fun onStart() {
        super.onStart()

        // The digest is requested on every start, including the return from the photo, video or
        // stories screens, with the device type of that moment.
        presenter.loadDigest(digestType = detectDeviceType())
    }

    /** The menu of sections closes with the screen, as a pick in it opens another one. */
    override fun onStop() {
        showOverflowMenu(false)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here: the list comes first so setupAllNewsButton can attach the scroll
        // listener, the toolbar before setupActionBar, and the button and banner before
        // setupAnimators captures them.
        setHasOptionsMenu(true)

        setupRecyclerView(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)

        setupActionBar()
        setupSwipeRefresh(view)
        setupAllNewsButton(view)
        setupBannerAd(view)
        setupAnimators()

        emptyStateView = view.findViewById(R.id.emptyStateView)
        // Inside apply, findViewById runs on the label view itself, which returns that view when
        // its own id matches, so offlineLabel is the same view and errorText is looked up inside
        // it.
        view.findViewById<View>(R.id.offlineLabel).apply {
            offlineLabel = findViewById(R.id.offlineLabel)
            errorText = findViewById(R.id.errorText)
        }

        presenter.logViewEvent()
        loadStories()
    }

    /**
     * The stories strip: the server's stories, each shown by its cover and title.
     */
    private fun loadStories() {
        // Any earlier subscription is disposed first, so repeated calls do not stack updates into
        // storiesController. Errors are dropped and the strip keeps what it had.
        storiesDisposable?.dispose()
        storiesDisposable = getStoriesInteractor.getStories()
            .subscribe({ storyUsers ->
                storiesController.update(StoriesContainer(storyUsers.map { StoriesItem(it.id, it.username, it.profilePicUrl, false) }))
            }, {})
    }

    /**
     * The exit callback puts sharedView under the first transition name the gallery asks for. With
     * a sharedView the transition is built under shared_photo_id, and without one it is a plain
     * scene transition. Request 101 is shared with both video screens, and onActivityResult
     * handles the result.
     */
    override fun navigateToGallery() {
        this@DigestFragment.requireContext().let {
            val photoIntent = DigestPhotoActivity.LAUNCHER.createIntent(it)

            requireActivity().setExitSharedElementCallback(object : SharedElementCallback() {
                override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                    val sharedView = sharedView

                    if (sharedView != null && names.isNotEmpty()) {
                        val name = names[0]
                        sharedElements.put(name, sharedView)
                    }
                }
            })

            val opts: ActivityOptions? = if (sharedView != null) {
                ActivityOptions.makeSceneTransitionAnimation(activity, sharedView!!, getString(R.string.shared_photo_id))
            } else ActivityOptions.makeSceneTransitionAnimation(activity)

            startActivityForResult(photoIntent, 101, opts!!.toBundle())
        }
    }

    override fun navigateToVideo() {
        startActivityForResult(DigestVideoActivity.LAUNCHER.createIntent(requireContext()), 101)
    }

    override fun navigateToYoutubeVideo(id: String) {
        startActivityForResult(VideoYouTubeActivity.newIntent(requireContext(), id), 101)
    }

    override fun onLinkClicked(link: String) {
        presenter.loadNewsLinkIfPresent(link, "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with data counts. Request 104 from the stories viewer passes its "extra
        // link" value on, and request 101 from the gallery or video screens passes "extra target
        // url" only when that extra is present; both go on with an empty title.
        if (resultCode == Activity.RESULT_OK && requestCode == 104) {
            if (data != null) {
                presenter.loadNewsLinkIfPresent(data.getStringExtra("extra link"), "")
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            if (data != null) {
                data.getStringExtra("extra target url")?.let {
                    presenter.loadNewsLinkIfPresent(it, "")
                }
            }
        }
    }

    /**
     * Configures and loads into the existing container and returns it, or null if the container is
     * gone. The listener never makes the banner visible; it only keeps it hidden while the
     * all-news button shows, and leaves showing it to the scroll animators.
     */
    private fun createBannerAdFor(adSize: BannerAdSize, adUnitId: String): BannerAdView? = adContainerView?.apply {
        setAdSize(adSize)
        setAdUnitId(adUnitId)
        val adUnitIdOriginal = (requireContext().applicationContext as CoreApp).provideAdsConfig().adBlock().blockId

        setBannerAdEventListener(object : BannerAdEventListener {
            override fun onAdLoaded() {
                val activity = activity

                // A load that finishes after the activity was destroyed frees the banner and skips
                // the rest.
                if (activity != null && activity.isDestroyed) {
                    adContainerView?.apply {
                        destroy()
                    }
                    return
                }

                if (allNewsButton != null && allNewsButton?.visibility == View.VISIBLE) {
                    adContainerView?.let { ViewUtils.setVisible(it, false) }
                }
            }

            override fun onAdFailedToLoad(adRequestError: AdRequestError) {
            }


            // Impressions are reported with the block id read again from the ads config.
            override fun onImpression(impressionData: ImpressionData?) {
                AnalyticsBroadcaster.reportImpression(impressionData, AdType.OTHER, adUnitIdOriginal)
            }

            override fun onAdClicked() {}

            override fun onLeftApplication() {}

            override fun onReturnedToApplication() {}
        })

        val adRequest = AdRequest.Builder()
                .build()
        loadAd(adRequest)
    }

    private fun setAdLoadComplete() {
        adLoadComplete = true
    }


    override fun onLinkAction(themeItem: SectionLinkAction) {
        presenter.onThemeSelected(themeItem)
    }

    override fun onUpdateRequested() {
        presenter.onSearchClick()

    }

    override fun onItemClick(photoPosition: Int, thumbnailUrl: String, anchorView: View) {
        // sharedView is set before the photo bundle is requested, so a gallery opened through
        // navigateToGallery animates from the tapped thumbnail.
        sharedView = anchorView
        presenter.requestPhotoBundle(photoPosition, thumbnailUrl)
    }

    override fun onCommentClick(digestId: Long) {
        presenter.openNewsAndTrack(digestId)
    }

    /**
     * onLike forwards to onRubricClick, onReply to openDigest and onDelete to openNews; the
     * presenter calls, not the handler names, decide what each tap does.
     */
    override fun onLike(digestHnId: Long, title: String) {
        presenter.onRubricClick(digestHnId, title)
    }

    override fun onReply(digestHnId: Long, title: String) {
        presenter.openDigest(digestHnId, title)
    }

    override fun onDelete(digestHnId: Long) {
        presenter.openNews(digestHnId)
    }

    /**
     * The stories strip's user at page opens in the story viewer; a link it opens comes back as its
     * result (request 104).
     */
    override fun onPageSelected(page: Int) {
        startActivityForResult(Intent(requireContext(), NewStoriesActivity::class.java).putExtra(NewStoriesActivity.EXTRA_POSITION, page), 104)
    }

    /**
     * The menu's favourites and history open their lists on the news tab.
     */
    override fun onFavoritesClick() {
        router.navigateTo(NewsRoutes.favoriteScreen())
    }

    override fun onHistoryClick() {
        router.navigateTo(NewsRoutes.historyScreen())
    }


    @ProvidePresenter
    fun createPresenter(): DigestFragmentPresenter {
        offline = !isFreshInstall(requireContext())
        return DigestFragmentPresenter(
                rubricName,
                router,
                getDigestInteractor,
                getMigrationInteractor,
                setPhotoBundleInteractor,
                setVideoBundleInteractor,
                setVideoShortsBundleInteractor,
                eventBus,
                navigationHelper,
                pageCache,
                FeedController(),
                resolveNewsLinkInteractor,
                getMenuInteractor,
                searchTitle,
                hotNewController,
                preferencesFacade,
                interstitialAdStore,
                offline!!,
                logActivityInteractor,
                requireActivity()
        )
    }

    override fun onUrlClick(link: String) {
        presenter.openLink(link)
    }

    override fun onRubricSelected(rubricItem: RubricItem) {
        presenter.onRubricSelected(rubricItem)
    }

    override val layoutRes: Int
        get() {
        return layoutResId
    }

    override fun updateLifeCycle(newsModel: DigestModel) {
        // Switches to the content state: label and empty view hidden, list shown, pull to refresh
        // enabled and stopped. The all-news button shows on phones and on tablets in portrait, the
        // same cases in which setupAllNewsButton wires it.
        offlineLabel?.visibility = View.GONE
        swipeRefreshLayout?.isEnabled = true
        swipeRefreshLayout?.isRefreshing = false
        recyclerView?.visibility = View.VISIBLE
        emptyStateView?.visibility = View.GONE
        if (ViewUtils.isTablet(requireContext())) {
            if (!ViewUtils.isLandscape(requireContext())) {
                allNewsButton?.let { ViewUtils.setVisible(it, true) }
            }
        } else {
            allNewsButton?.let { ViewUtils.setVisible(it, true) }
        }

        adapter?.setItems(newsModel)

        // Mirrors the adapter's list after setItems, with each item paired with false, for the
        // scroll listener to pass on.
        items = (adapter?.items?.map { Pair(it, false) } ?: emptyList()).toMutableList()
        if (detectDeviceType() == DeviceType.TABLET_PORT || detectDeviceType() == DeviceType.TABLET_LAND) {
            recyclerView?.recycledViewPool?.setMaxRecycledViews(0, 10)
        }

        adapter?.notifyDataSetChanged()
        recyclerView?.recycledViewPool?.setMaxRecycledViews(0, 5)
    }

    /** The menu's load shows no progress: the menu stays as it is until the user opens it. */
    override fun showMenuProgress(error: Boolean) = Unit

    override fun setOverflowMenuData(menuContainer: RubricsFeedCache) {
        // Ignored while the popup has not been created.
        menuController?.bindContainer(menuContainer)
    }

    override fun showMigrationDialog(step: Int) {
        MigrationDialog.newInstance(step).show(childFragmentManager, "migrationDialog")
    }

    override fun onSectionLinkClicked(link: String, title: String) {
        presenter.loadNewsLinkIfPresent(link, title)
    }

    override fun playVideo(players: Int) {
        presenter.playVideo(players)
    }

    override fun showError(error: Throwable) {
        // Full error screen: the list is hidden but keeps its space (INVISIBLE), pull to refresh
        // is off, and the empty state's button calls refreshWithoutCache. A network failure gets
        // the connection icon and is not reported; any other error is reported to analytics.
        offlineLabel?.visibility = View.GONE

        swipeRefreshLayout?.isRefreshing = false
        swipeRefreshLayout?.isEnabled = false
        recyclerView?.visibility = View.INVISIBLE
        emptyStateView?.visibility = View.VISIBLE
        allNewsButton?.let { ViewUtils.setVisible(it, false) }

        if (error is NoInternetConnectionException) {
            emptyStateView?.setViewData(R.drawable.connection_icon, R.string.network_error, R.string.load_again, object : EmptyStateView.ButtonClickListener {
                override fun onButtonClicked() {
                    presenter.refreshWithoutCache()
                }
            })
        } else {
            emptyStateView?.setViewData(R.drawable.error_icon, R.string.news_loading_error, R.string.load_again, object : EmptyStateView.ButtonClickListener {
                override fun onButtonClicked() {
                    presenter.refreshWithoutCache()
                }
            })

            AnalyticsBroadcaster.reportError(error, "NewsDigest error", "failed to show a digest")
        }
    }

    override fun resetLifeCycle() {
        // Loading state: the empty state view shows its loading indicator while the list stays
        // visible, pull to refresh is off, and the button and label stay hidden until
        // updateLifeCycle or showError.
        offlineLabel?.let { ViewUtils.setVisible(it, false) }
        allNewsButton?.let { ViewUtils.setVisible(it, false) }
        swipeRefreshLayout?.isEnabled = false
        recyclerView?.let { ViewUtils.setVisible(it, true) }
        emptyStateView?.let { ViewUtils.setVisible(it, true) }
        emptyStateView?.showLoading(true)
    }

    override fun showErrorLabel(error: Throwable) {
        // Unlike showError, this keeps the list and leaves pull to refresh on, and only shows the
        // label with the message; again, only non-network errors are reported.
        swipeRefreshLayout?.isRefreshing = false
        swipeRefreshLayout?.isEnabled = true

        val networkError = error is NoInternetConnectionException

        val errorMessage = if (networkError) requireContext()
                .resources
                .getString(R.string.network_error) else
            requireContext()
                    .resources
                    .getString(R.string.news_loading_error)

        if (!networkError) AnalyticsBroadcaster.reportError(error, "NewsDigest label error", "failed to load a digest")

        errorText?.text = errorMessage

        offlineLabel?.visibility = View.VISIBLE
    }

    override fun hideErrorLabel() {
        offlineLabel?.visibility = View.GONE
    }

    override fun showLoadingLabel(v: Boolean) {
        swipeRefreshLayout?.isRefreshing = v
    }

    override fun onRetry2() {
        // onRetry2 refreshes through the presenter, while onRetry hands the retry to the host
        // activity and does nothing if that is not a DigestHost.
        presenter.refresh()
    }

    override fun onRetry() {
        (activity as? DigestHost)?.retry()
    }

    override fun openUrl(url: String, title: String) {
        presenter.openMenuLink(url, title)
    }

    override fun showOverflowMenu(show: Boolean) {
        // Opening logs an event through the presenter before showing; both branches do nothing
        // while menuController is null.
        if (show) {
            presenter.logScrollEvent()
            menuController?.show()
        } else {
            menuController?.dismiss()
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns the presenter's answer, so the host learns whether the back press was used.
        return presenter.onBackPressed()
    }

    override fun showSearchTitle(name: String) {
        // Replaces the title and rebuilds the action bar, which also recreates the menu popup. The
        // new title is used by the all-news button too, but it is not written back to the
        // arguments.
        title = name
        setupActionBar()
    }
}
