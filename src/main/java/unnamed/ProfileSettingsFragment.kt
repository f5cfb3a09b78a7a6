/*
 * Profile settings screen built from an XML preference resource. onCreate injects dependencies,
 * takes the push manager from the application, inflates the preferences and wires each one;
 * onViewCreated and onStart wire the rest. Every wired list, switch and text preference reports
 * changes to onPreferenceChanged, which sends the new value by key to the storage facade, theme
 * controller, push manager or event bus. The options menu shows an unread-notifications badge fed
 * by a subscription that is disposed when the menu is rebuilt and in onDestroy. Injection must
 * come before any setup, since the setups read the injected facades.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreference
import java.text.DecimalFormat
import javax.inject.Inject
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.presentation.ui.widget.ProfileInfoView

class ProfileSettingsFragment : BasePreferenceFragment() {
    /**
     * These fields are filled only by the inject call in onCreate; reading one before that call,
     * or when it was skipped, throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userPreferencesStorage: PreferencesFacade
    @Inject
    lateinit var router: DefaultSetup
    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var profileFacade: ProfileFacade
    @Inject
    lateinit var notificationsFacade: NotificationsFacade
    @Inject
    lateinit var appThemeController: AppThemeController
    @Inject
    lateinit var analyticsTracker: ActivityHandler

    /**
     * Set in onCreate from the application object; the push switch setup and the region and push
     * branches of onPreferenceChanged need it, so they must run after that point.
     */
    private lateinit var pushManager: PushManager
    /**
     * Stays null until the options menu is built, so updateBadge uses safe calls and does nothing
     * before then.
     */
    private var notificationBadge: TextView? = null
    /**
     * Kept so a rebuilt menu and onDestroy can dispose it, leaving at most one live unread-count
     * subscription.
     */
    private var notificationsSubscription: Disposable2? = null

    /**
     * Matches the preference key against resource strings in order, and keys that match none are
     * ignored. List and text preferences deliver a String and switches a Boolean, so each cast
     * must match the preference type.
     */
    override fun onPreferenceChanged(preference: Preference, newValue: Any) {
        val preferenceKey = preference.key
        when (preferenceKey) {
            // An unknown key falls back to DIGEST in startScreenFromKey.
            getString(R.string.start_screen_preference_key) -> userPreferencesStorage.setStartScreen(startScreenFromKey(newValue as String))
            getString(R.string.font_size_preference_key) -> {
                // The entry value is read as a float scale, for example "1.5" gives 1.5f, which
                // FontSize.fromScale turns into the stored size.
                val scale = (newValue as String).toFloat()
                userPreferencesStorage.getFontSizePreference().set(FontSize.fromScale(scale))
            }
            getString(R.string.app_theme_preference_key) -> {
                // An unknown theme key maps to LIGHT in themeFromKey.
                appThemeController.setAppTheme(themeFromKey(newValue as String))
            }
            getString(R.string.region_key) -> {
                val regionStr: String = newValue as String
                // An empty string is skipped. "42" is stored, the push manager is told after
                // storage is updated, and the preference is refreshed from storage. "abc" lands in
                // the catch, so nothing is stored and the summary keeps the old region.
                if (regionStr.isNotEmpty()) {
                    try {
                        val region = regionStr.toInt()
                        userPreferencesStorage.setRegion(region)
                        pushManager.onRegionChanged()
                        updateRegionPreference()
                    } catch (ignored: NumberFormatException) {
                        // a non-numeric region is ignored
                    }
                }
            }
            getString(R.string.entrypoint_key) -> {
                // Re-running the setup makes both the text and the summary show the stored
                // entrypoint.
                userPreferencesStorage.setEntrypoint(newValue as String)
                setupEntrypointPreference()
            }
            getString(R.string.comments_disabled_preference_key) -> {
                // The flag is saved first and the same value is then posted, so subscribers see a
                // value that matches storage.
                userPreferencesStorage.setCommentsDisabled(newValue as Boolean)
                eventBus.post(CommentsDisabledEvent(newValue as Boolean))
            }
            // The push switch goes straight to the push manager, and its setup reads the state
            // back from there, not from the storage facade.
            getString(R.string.push_switcher_preference_key) -> pushManager.setPushEnabled(newValue as Boolean)
            getString(R.string.comments_sort_preference_key) -> {
                // setupCommentsSortPreference reads this stored string back on each onStart to
                // select the matching entry.
                userPreferencesStorage.setCommentsSort(newValue as String)
            }
        }
    }

    /**
     * Left empty because the preferences are added in onCreate through addPreferencesFromResource.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection is skipped when the fragment has no activity or the provider yields nothing.
        activity?.let {
            ProfileComponentProvider.get(it)?.inject(this)
        }
        pushManager = (requireContext().applicationContext as CoreApp).getPushManager()
        // Must come before the setup calls, because each one finds its preference by key and does
        // nothing if the preference is absent.
        addPreferencesFromResource(R.xml.preferences_main)

        setupAboutPreference()
        setupFeedbackPreference()
        // In test mode this wires the region, entrypoint and crash preferences; otherwise it
        // removes the whole test category.
        setupDebugPreferences()
        setupSendNewsPreference()
        setupCompanyPreference()
        setupPushSwitcherPreference()
        setupWeatherWidgetPreference()
        setupNewsWidgetPreference()
        setupStartScreenPreference()
        setupCommentsPreferences()
        hideEmptyOtherAppsCategory()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return AnimationUtil.loadAnimation(nextAnim, context, view)
    }

    /**
     * The badge lives in the item's custom action view, which takes clicks itself, so its click
     * listener forwards the item to onOptionsItemSelected. The old subscription is disposed before
     * a new one is made.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.profile_screen_menu, menu)

        val button = menu.findItem(R.id.notifications)
        // Throws a NullPointerException if the notifications item has no action layout.
        val action = button.actionView!!
        notificationBadge = action.findViewById<View>(R.id.notification_badge) as TextView
        notificationsSubscription?.dispose()
        // Each emitted unread count goes to updateBadge.
        notificationsSubscription = notificationsFacade.observeUnreadCount().subscribe {
            updateBadge(it)
        }
        action.setOnClickListener {
            onOptionsItemSelected(button!!)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Runs after super builds the list view; the layout must contain a view with the toolbar id,
     * because the non-null Toolbar assignment in setupToolbar fails otherwise.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = super.onCreateView(inflater, container, savedInstanceState)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        setupToolbar(view)
        return view
    }

    /**
     * The notifications item is consumed here; every other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.notifications) {
            onNotificationsClicked()
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Disposing here stops badge updates after the fragment is destroyed; clearing the field keeps
     * a later dispose call from repeating.
     */
    override fun onDestroy() {
        notificationsSubscription?.dispose()
        notificationsSubscription = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Re-reading the stored sort on every start shows a value saved while the screen was
        // stopped.
        setupCommentsSortPreference()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests onCreateOptionsMenu, which sets up the badge and its subscription.
        setHasOptionsMenu(true)
        setupProfileView()
        setupFontSizePreference()
        setupThemePreference()
        setupClearCachePreference()
    }

    /**
     * Assumes the host is an AppCompatActivity; the cast fails for any other activity.
     */
    private fun setupToolbar(view: View?) {
        view?.let {
            val toolbar: Toolbar = it.findViewById(R.id.toolbar)
            toolbar.setTitle(R.string.profile_title)
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
        }
    }

    /**
     * Only removes the category if the screen contains it.
     */
    private fun removeTestCategory() {
        val preferenceScreen: PreferenceGroup = getPreferenceScreen()
        val category = preferenceManager.findPreference<Preference>(getString(R.string.test_category_key))
        category?.let { preferenceScreen.removePreference(it) }
    }

    /**
     * The comments facade comes from the app component cast to CommentsComponent, so the
     * application's component must implement that interface.
     */
    private fun setupProfileView() {
        val profileInfoView = findPreference<ProfileInfoView>(getString(R.string.profile_view_key))
        profileInfoView?.let {
            it.init(mvpDelegate,
                    router,
                    profileFacade,
                    ((activity?.applicationContext as CoreApp).getAppComponent() as CommentsComponent).getCommentsFacade())
        }
    }

    /**
     * The stored size is matched by its toString text against the entry values. A value that is
     * not listed gives -1, which selects index 1, the second entry. A missing preference gives
     * null, and then no index is set.
     */
    private fun setupFontSizePreference() {
        val preference = findPreference<ListPreference>(getString(R.string.font_size_preference_key))
        preference?.setOnPreferenceChangeListener(this)
        val fontSizeValue = userPreferencesStorage.getFontSizePreference().get()
        var index: Int? = preference?.findIndexOfValue(fontSizeValue.toString())
        index = if (index == -1) 1 else index
        preference?.setValueIndex(index ?: 0)
    }

    /**
     * A stored screen whose key is not among the entries selects the first entry, index 0.
     */
    private fun setupStartScreenPreference() {
        val preference = findPreference<ListPreference>(getString(R.string.start_screen_preference_key))
        preference?.setOnPreferenceChangeListener(this)

        val startScreen = userPreferencesStorage.getStartScreen()
        val value = startScreenToKey(startScreen)
        val index = preference?.findIndexOfValue(value)
        preference?.setValueIndex(if (index == null || index == -1) 0 else index)
    }

    /**
     * A theme key that is not listed (-1) selects the first entry.
     */
    private fun setupThemePreference() {
        val preference = findPreference<ListPreference>(getString(R.string.app_theme_preference_key))
        preference?.setOnPreferenceChangeListener(this)

        val value = themeToKey(appThemeController.getAppTheme())
        val index = preference?.findIndexOfValue(value) ?: 0
        preference?.setValueIndex(if (index == -1) 0 else index)
    }

    /**
     * Zero hides the badge. Any other count is capped at 99, so 150 shows "99" and 7 shows "7".
     */
    private fun updateBadge(notifications: Int) {
        if (notifications == 0) {
            notificationBadge?.visibility = View.GONE
        } else {
            val text = notifications.coerceAtMost(99)
            notificationBadge?.run {
                this.text = text.toString()
                this.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Also called after each entrypoint change, so the summary always repeats the stored text.
     */
    private fun setupEntrypointPreference() {
        val preference = findPreference<EditTextPreference>(getString(R.string.entrypoint_key))
        preference?.setOnPreferenceChangeListener(this)
        val entrypoint: String = userPreferencesStorage.getEntrypoint()
        preference?.setText(entrypoint)
        preference?.setSummary(entrypoint)
    }

    private fun setupCommentsPreferences() {
        setupCommentsDisabledPreference()
        setupCommentsSortPreference()
    }

    private fun setupCommentsDisabledPreference() {
        val preference = findPreference<SwitchPreference>(getString(R.string.comments_disabled_preference_key))
        preference?.setOnPreferenceChangeListener(this)
        val commentsDisabled = userPreferencesStorage.isCommentsDisabled()
        preference?.setChecked(commentsDisabled)
    }

    /**
     * Runs from onCreate and again from every onStart; the listener is simply set again each time.
     */
    private fun setupCommentsSortPreference() {
        val preference = findPreference<ListPreference>(getString(R.string.comments_sort_preference_key))
        preference?.setOnPreferenceChangeListener(this)
        val value = userPreferencesStorage.getCommentsSort()
        val index = preference?.findIndexOfValue(value)
        preference?.setValueIndex(if (index == null || index == -1) 0 else index)
    }

    /**
     * Clicking it throws an uncaught RuntimeException from the click listener, which ends the app
     * process.
     */
    private fun setupCrashlyticsPreference() {
        val preference = findPreference<Preference>(getString(R.string.crashlytics_key))
        preference?.setOnPreferenceClickListener {
            throw RuntimeException("Test Crash")
        }
    }

    /**
     * Used both for the first setup and after each valid region change, so the text and summary
     * always show the stored number.
     */
    private fun updateRegionPreference() {
        val preference = findPreference<EditTextPreference>(getString(R.string.region_key))
        preference?.setOnPreferenceChangeListener(this)
        val region = userPreferencesStorage.getRegion()

        preference?.setText(region.toString())
        preference?.setSummary(region.toString())
    }

    /**
     * Test-mode preferences are wired only when test mode is on; otherwise the category is
     * removed, so they never appear.
     */
    private fun setupDebugPreferences() {
        if (userPreferencesStorage.isTestMode()) {
            updateRegionPreference()
            setupEntrypointPreference()
            setupCrashlyticsPreference()
        } else {
            removeTestCategory()
        }
    }

    /**
     * Returning true from this and the other navigation click listeners marks the click as
     * handled.
     */
    private fun setupFeedbackPreference() {
        val preference = findPreference<Preference>(getString(R.string.send_feedback_key))
        preference?.setOnPreferenceClickListener {
            router.navigateTo(Screens.sendFeedback())
            true
        }
    }

    private fun setupNewsWidgetPreference() {
        val preference = findPreference<Preference>(getString(R.string.news_widget_preference_key))
        preference?.setOnPreferenceClickListener {
            router.navigateTo(Screens.newsWidget())
            true
        }
    }

    private fun setupWeatherWidgetPreference() {
        val preference = findPreference<Preference>(getString(R.string.weather_widget_preference_key))
        preference?.setOnPreferenceClickListener {
            router.navigateTo(Screens.weatherWidget())
            true
        }
    }

    private fun setupSendNewsPreference() {
        val preference = findPreference<Preference>(getString(R.string.send_news_key))
        preference?.setOnPreferenceClickListener {
            router.navigateTo(Screens.sendNews())
            true
        }
    }

    /**
     * Returns true so the menu selection counts as consumed.
     */
    private fun onNotificationsClicked(): Boolean {
        router.navigateTo(Screens.notifications())
        return true
    }

    private fun setupAboutPreference() {
        val preference = findPreference<Preference>(getString(R.string.about_preference_key))
        preference?.setOnPreferenceClickListener {
            router.navigateTo(Screens.about())
            true
        }
    }

    private fun setupCompanyPreference() {
        val preference = findPreference<Preference>(getString(R.string.about_company_key))
        preference?.setOnPreferenceClickListener {
            router.navigateTo(Screens.aboutCompany())
            true
        }
    }

    /**
     * These strings must equal the entry values in the preference XML, or findIndexOfValue returns
     * -1 and the first entry is selected.
     */
    private fun startScreenToKey(screen: StartScreen): String = when (screen) {
        StartScreen.DIGEST -> "digest"
        StartScreen.WEATHER -> "weather"
        StartScreen.PROFILE -> "profile"
    }

    /**
     * Any unknown key becomes DIGEST.
     */
    private fun startScreenFromKey(key: String): StartScreen = when (key) {
        "digest" -> StartScreen.DIGEST
        "weather" -> StartScreen.WEATHER
        "profile" -> StartScreen.PROFILE
        else -> StartScreen.DIGEST
    }

    private fun themeToKey(theme: ThemeMode): String = when (theme) {
        ThemeMode.LIGHT -> "light"
        ThemeMode.DARK -> "dark"
        ThemeMode.DEFAULT -> "default"
    }

    /**
     * An unknown key becomes LIGHT, not DEFAULT.
     */
    private fun themeFromKey(key: String): ThemeMode = when (key) {
        "light" -> ThemeMode.LIGHT
        "dark" -> ThemeMode.DARK
        "default" -> ThemeMode.DEFAULT
        else -> ThemeMode.LIGHT
    }

    private fun setupPushSwitcherPreference() {
        val preference = findPreference<SwitchPreference>(getString(R.string.push_switcher_preference_key))
        preference?.setOnPreferenceChangeListener(this)
        val enabled = pushManager.isPushEnabled()
        preference?.setChecked(enabled)
    }

    /**
     * Clicking clears the memory and disk caches through the core component, then deletes the
     * cache directory. The summary is recomputed only if that deletion succeeds, so on failure the
     * old size stays. The size in bytes is divided by 1048576 (2^20): 3670016 bytes gives 3.5,
     * shown as "3.5 Мб" by the "#0.##" pattern, and 0 bytes shows as "0 Мб".
     */
    private fun setupClearCachePreference() {
        val preference = findPreference<Preference>(getString(R.string.clear_cache_key))
        val mbDecimalFormat = DecimalFormat("#0.##")
        preference?.setOnPreferenceClickListener {
            val tmpCoreComponent = (requireContext().applicationContext as CoreApp).getCoreComponent()

            tmpCoreComponent.clearMemoryCache()
            tmpCoreComponent.clearDiskCache()

            context?.cacheDir?.let {
                if (it.deleteRecursively()) {
                    val cacheSize = FileUtils.folderSize(requireContext().cacheDir).toFloat() / 1048576
                    preference.setSummary(mbDecimalFormat.format(cacheSize) + " Мб")
                }
            }
            true
        }
        // The initial summary shows the cache size at setup, using the same conversion as the
        // click handler.
        val cacheSize = FileUtils.folderSize(requireContext().cacheDir).toFloat() / 1048576
        preference?.setSummary(mbDecimalFormat.format(cacheSize) + " Мб")
    }

    private fun hideEmptyOtherAppsCategory() {
        // The other-apps category is removed only when OtherApps.list() returns nothing.
        if (OtherApps.list().isEmpty()) {
            val otherAppsCategory = findPreference<Preference>(getString(R.string.other_app_category_key))
            otherAppsCategory?.let { preferenceScreen.removePreference(it) }
        }
    }

    companion object {
        fun newInstance(): ProfileSettingsFragment = ProfileSettingsFragment()
    }
}
