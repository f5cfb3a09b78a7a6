/*
 * Builds the profile and settings screen from a preference XML and wires each entry to navigation
 * routes, stored user preferences, the theme controller, the push manager or cache clearing. In
 * onCreate, dependencies are injected before the preferences are added and initialised, because
 * every init method reads injected fields. Entries that need the view are set up in onViewCreated,
 * and the comment sort is re-synced on every onStart. User edits arrive in
 * savePreferenceToStorage, which dispatches on the preference key. The options menu shows an
 * unread-notifications badge fed by a subscription that is disposed when the view is destroyed.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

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
import androidx.preference.SwitchPreference
import com.bumptech.glide.Glide

import java.text.DecimalFormat
import javax.inject.Inject

import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.presentation.ui.widget.ProfileInfoView

import unnamed.loadAnimation
import unnamed.AppTheme
import unnamed.AppThemeController
import unnamed.ActivityHandler as Billing
import unnamed.CommentsComponent
import unnamed.CommentsDisabledEvent
import unnamed.ProfileComponentProvider
import io.reactivex.disposables.Disposable
import unnamed.EventBus
import unnamed.FileUtils
import unnamed.FontSize as FontScale
import unnamed.DefaultSetup as MapRouter
import unnamed.NotificationsFacade
import unnamed.ProfileFacade
import unnamed.PushManager
import unnamed.ProfileRoutes
import unnamed.StartScreen
import unnamed.PreferencesFacade as UserPreferencesStorage

class ProfileFragment : BasePreferencesFragment() {
    @Inject
    lateinit var profileFacade: ProfileFacade
    /**
     * Not injected; it is taken from the CoreApp application in onCreate, so it is usable only
     * after that call.
     */
    private lateinit var pushManager: PushManager
    @Inject
    lateinit var notificationsFacade: NotificationsFacade
    @Inject
    lateinit var router: MapRouter
    /**
     * Holds the unread-count subscription between onCreateOptionsMenu and onDestroyView.
     */
    private var disposable: Disposable? = null
    @Inject
    lateinit var appThemeController: AppThemeController
    /**
     * Stays null until the options menu is created, which is why every badge update uses safe
     * calls.
     */
    private var textNotificationsItemCount: TextView? = null
    @Inject
    lateinit var userPreferencesStorage: UserPreferencesStorage
    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var billing: Billing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.let { ProfileComponentProvider.getComponent(it) })?.inject(this)
        // The cast requires the application object to be a CoreApp, otherwise ClassCastException
        // is thrown here.
        pushManager = (requireContext().applicationContext as CoreApp).providePushManager()

        // The preferences must exist before the init calls below, since each one looks its entry
        // up by key and silently does nothing if the entry is absent.
        addPreferencesFromResource(R.xml.preferences_main)
        initAboutAppPreference()
        initSendFeedbackPreference()
        initTestCategory()
        initSendNewsPreference()
        initAboutCompanyPreference()
        initEnablePushPreference()
        initWeatherWidgetPreference()
        initNewsWidgetPreference()
        initStartScreenPreference()
        initCommentsCategory()
    }

    override fun onStart() {
        super.onStart()
        // Re-reads the stored comment sort each time the fragment starts, so the list shows the
        // stored value on return. It is also applied once in onCreate through
        // initCommentsCategory.
        initCommentSortPreference()
    }

    /**
     * The !! requires the base class to return a view. The toolbar found in it becomes the
     * activity's support action bar, which assumes the activity is an AppCompatActivity.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = super.onCreateView(inflater, container, savedInstanceState)!!.apply {
        val white = ContextCompat.getColor(requireContext(), R.color.white)
        setBackgroundColor(white)

        initToolbar(this)
    }

    /**
     * Left empty because the preference hierarchy is loaded in onCreate through
     * addPreferencesFromResource.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {}

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? = loadAnimation(nextAnim, context, view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the notification badge never
        // appears.
        setHasOptionsMenu(true)
        initProfilePreference()
        initFontSizePreference()
        initAppThemePreference()
        initClearCachePreference()
    }

    private fun initWeatherWidgetPreference() {
        val key = getString(R.string.weather_widget_preference_key)
        val preference = findPreference<Preference>(key)
        preference?.setOnPreferenceClickListener {
    router.navigateTo(ProfileRoutes.weatherWidget())
            true
        }
    }

    private fun initNewsWidgetPreference() {
        val key = getString(R.string.news_widget_preference_key)
        val preference = findPreference<Preference>(key)
        preference?.setOnPreferenceClickListener {
    router.navigateTo(ProfileRoutes.newsWidget())
            true
        }
    }

    private fun initEnablePushPreference() {
        val key = getString(R.string.push_switcher_preference_key)
        val preference = findPreference<SwitchPreference>(key)
        // Registers the fragment as the change listener, so toggles are handled by the
        // push-switcher branch of savePreferenceToStorage.
        preference?.onPreferenceChangeListener = this

        // The switch reflects the push manager's state rather than its own persisted value.
        val isEnabled = pushManager.isPushEnabled()
        preference?.isChecked = isEnabled
    }

    private fun initAboutCompanyPreference() {
        val key = getString(R.string.about_company_key)
        val preference = findPreference<Preference>(key)
        preference?.setOnPreferenceClickListener {
            router.navigateTo(ProfileRoutes.aboutCompany())
            true
        }
    }

    private fun initSendNewsPreference() {
        val key = getString(R.string.send_news_key)
        val preference = findPreference<Preference>(key)
        preference?.setOnPreferenceClickListener {
            router.navigateTo(ProfileRoutes.feedbackList())
            true
        }
    }

    private fun initTestCategory() {
        // When the test menu is disabled, the whole test category is removed from the screen
        // instead of only being left unwired.
        if (userPreferencesStorage.isTestMenuEnabled()) {
            initTestRegionPreference()
            initTestEntryPointPreference()
            initTestCrashlyticsPreference()
        } else removeTestCategory()
    }

    private fun initToolbar(view: View?) {
        view?.let {
            val toolbar = (it.findViewById<View>(R.id.toolbar) as Toolbar)
            toolbar.setTitle(R.string.profile_title)
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
        }
    }

    private fun removeTestCategory() {
        val preferenceScreen = preferenceScreen
        val category = preferenceManager.findPreference<Preference>(getString(R.string.test_category_key))
        if (category != null) {
            // Removal happens only if the category exists, so a second call or a layout without it
            // is harmless.
            preferenceScreen.removePreference(category)
        }
    }

    private fun initTestCrashlyticsPreference() {
        val preference = findPreference<Preference>(getString(R.string.crashlytics_key))
        // The click listener never returns normally, because it throws and crashes the app on
        // purpose.
        preference?.setOnPreferenceClickListener { throw RuntimeException("Test Crash") }
    }

    private fun initTestEntryPointPreference() {
        val key = getString(R.string.entrypoint_key)
        val preference = findPreference<EditTextPreference>(key)
        preference?.onPreferenceChangeListener = this
        // The summary mirrors the stored entry point, so the current value is visible without
        // opening the dialog.
        val value = userPreferencesStorage.entryPoint()
        preference?.text = value
        preference?.summary = value
    }

    private fun initTestRegionPreference() {
        val key = getString(R.string.region_key)
        val preference = findPreference<EditTextPreference>(key)
        preference?.onPreferenceChangeListener = this
        // The stored region is not a String, so it is converted for both the edit text and the
        // summary.
        val value = userPreferencesStorage.region()
        preference?.text = value.toString()
        preference?.summary = value.toString()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.profile_screen_menu, menu)
        val notificationsItem = menu.findItem(R.id.notifications)
        // The !! requires the menu layout to give the notifications item an action view.
        val view = notificationsItem.actionView!!
        textNotificationsItemCount = view.findViewById<View>(R.id.notification_badge) as TextView
        // Every menu creation disposes the previous subscription before replacing the reference.
        disposable?.dispose()
        disposable = notificationsFacade.observeUnreadCount().subscribe { count ->
            updateNotificationCount(count)
        }
        // A custom action view consumes its own clicks, so the click is forwarded to
        // onOptionsItemSelected to reach the notifications route.
        view.setOnClickListener { onOptionsItemSelected(notificationsItem) }
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onDestroyView() {
        // Stops badge updates once the view is gone. Nulling the field makes a later dispose a
        // no-op.
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.notifications -> navigateToNotifications()
        else -> super.onOptionsItemSelected(item)
    }

    private fun navigateToNotifications(): Boolean {
        router.navigateTo(ProfileRoutes.notificationList())
        return true
    }

    private fun updateNotificationCount(notificationCount: Int) {
        // A count of zero hides the badge. Any other count is shown capped, so 150 becomes "99"
        // and 7 stays "7".
        if (notificationCount == 0) {
            // Visibility is written only when it actually changes.
            if (textNotificationsItemCount?.visibility != View.GONE) {
                textNotificationsItemCount?.visibility = View.GONE
            }
        } else {
            textNotificationsItemCount?.text = notificationCount.coerceAtMost(99).toString()
            if (textNotificationsItemCount?.visibility != View.VISIBLE) {
                textNotificationsItemCount?.visibility = View.VISIBLE
            }
        }
    }

    private fun initStartScreenPreference() {
        val key = getString(R.string.start_screen_preference_key)
        val preference = findPreference<ListPreference>(key)
        preference?.onPreferenceChangeListener = this

        // Maps the stored enum to its list value string, for example WEATHER to "weather", then
        // finds that value's position in the list.
        val value = createStartScreenValueFrom(userPreferencesStorage.startScreen())
        val index = preference?.findIndexOfValue(value)

        // A missing list entry (null) or an unmatched value (-1) falls back to index 0.
        preference?.setValueIndex(findValidValueIndex(index))
    }

    private fun initFontSizePreference() {
        val key = getString(R.string.font_size_preference_key)
        val preference = findPreference<ListPreference>(key)
        preference?.onPreferenceChangeListener = this

        // The float scale is turned into a String that must equal a list value exactly. For
        // example, 1.0f becomes "1.0", which would not match an entry written as "1".
        val value: String = userPreferencesStorage.fontSize().getFontScale().toString()
        val index = preference?.findIndexOfValue(value)

        // An unknown stored size selects the second entry
        preference?.setValueIndex(
            when (index) {
                // A null index occurs only when the preference itself is missing, so setValueIndex
                // is never reached in that case.
                null -> 0
                -1 -> 1
                else -> index
            }
        )
    }


    private fun initCommentSortPreference() {
        val key = getString(R.string.comments_sort_preference_key)
        val preference = findPreference<ListPreference>(key)
        preference?.onPreferenceChangeListener = this

        val value = userPreferencesStorage.commentSort()
        val index = preference?.findIndexOfValue(value)

        preference?.setValueIndex(findValidValueIndex(index))
    }

    private fun initCommentsCategory() {
        initDisableCommentsPreference()
        initCommentSortPreference()
    }

    private fun initDisableCommentsPreference() {
        val key = getString(R.string.comments_disabled_preference_key)
        val preference = findPreference<SwitchPreference>(key)
        preference?.onPreferenceChangeListener = this

        val disabled = userPreferencesStorage.commentsDisabled()
        preference?.isChecked = disabled
    }

    /**
     * Shared fallback for the list preferences. For example, null becomes 0, -1 becomes 0 and 3
     * stays 3.
     */
    private fun findValidValueIndex(index: Int?): Int {
        return if (index == null || index == -1) 0
        else index
    }

    private fun initAppThemePreference() {
        val key = getString(R.string.app_theme_preference_key)
        val preference = findPreference<ListPreference>(key)
        preference?.onPreferenceChangeListener = this

        // The theme is converted to the same string values that parseToAppTheme reads back in
        // savePreferenceToStorage.
        val themeName = parseToString(appThemeController.current())
        val findIndexOfValue = preference?.findIndexOfValue(themeName)

        preference?.setValueIndex(findValidValueIndex(findIndexOfValue))
    }

    private fun parseToString(theme: AppTheme): String {
        return when (theme) {
            AppTheme.LIGHT -> "light"
            AppTheme.DARK -> "dark"
            AppTheme.DEFAULT -> "default"
        }
    }

    /**
     * Any string other than the three known ones maps to LIGHT, not to DEFAULT.
     */
    private fun parseToAppTheme(theme: String): AppTheme {
        return when (theme) {
            "light" -> AppTheme.LIGHT
            "dark" -> AppTheme.DARK
            "default" -> AppTheme.DEFAULT
            else -> AppTheme.LIGHT
        }
    }

    private fun initAboutAppPreference() {
        val key = getString(R.string.about_preference_key)
        val preference = findPreference<Preference>(key)
        preference?.setOnPreferenceClickListener {
            router.navigateTo(ProfileRoutes.aboutApp())
            true
        }
    }

    private fun initClearCachePreference() {
        val key = getString(R.string.clear_cache_key)
        val preference = findPreference<Preference>(key)
        // "#0.##" keeps at most two decimals. For example, 1572864 bytes becomes 1572864 / 1048576
        // = "1.5", shown as "1.5 Мб".
        val df = DecimalFormat("#0.##")
        preference?.setOnPreferenceClickListener {
            val application = requireContext().applicationContext as CoreApp
            val cacheManager = Glide.get(application)
            // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the
            // split between this call and the new thread.
            cacheManager.clearMemory()
            Thread { cacheManager.clearDiskCache() }.start()
            val cacheDir = context?.cacheDir
            // The summary is recomputed only when recursive deletion reports success. Otherwise
            // the old size stays displayed.
            if (cacheDir != null && cacheDir.deleteRecursively()) {
                val sizeOf = FileUtils.folderSize(requireContext().cacheDir)
                preference.summary = df.format(sizeOf.toFloat() / (1024 * 1024)).toString() + " Мб"
            }
            // Returning true marks the click as handled.
            true
        }

        // Computes the initial summary once, when the view is created.
        val sizeOf = FileUtils.folderSize(requireContext().cacheDir)
        preference?.summary = df.format(sizeOf.toFloat() / (1024 * 1024)).toString() + " Мб"
    }

    private fun initSendFeedbackPreference() {
        val key = getString(R.string.send_feedback_key)
        val preference = findPreference<Preference>(key)
        preference?.setOnPreferenceClickListener {
            router.navigateTo(ProfileRoutes.supportList())
            true
        }
    }

    private fun initProfilePreference() {
        val key = getString(R.string.profile_view_key)
        val preference: ProfileInfoView? = findPreference(key)
        // Hands the view the MVP delegate, router, profile facade and comments facade. The casts
        // require a CoreApp application whose comments component is a CommentsComponent.
        preference?.init(mvpDelegate, router, profileFacade, ((activity?.applicationContext as CoreApp).provideCommentsComponent() as CommentsComponent).commentsFacade())
    }

    override fun savePreferenceToStorage(preference: Preference, newValue: Any?) {
        // Branches are compared against resolved key strings in order. Keys that match no branch
        // are ignored.
        when(preference.key) {
            getString(R.string.start_screen_preference_key) -> userPreferencesStorage.setStartScreen(createStartScreenFrom(newValue as String))
            // The list value is parsed as a float, for example "1.15" becomes 1.15f, then mapped
            // through FontScale.fromScale. A non-numeric value throws here.
            getString(R.string.font_size_preference_key) -> userPreferencesStorage.fontSize().setFontSize(FontScale.fromScale((newValue as String).toFloat()))
            getString(R.string.app_theme_preference_key) -> appThemeController.update(parseToAppTheme(newValue as String))
            getString(R.string.region_key) -> {
                // Empty input is ignored. Non-numeric input such as "12a" throws
                // NumberFormatException, which is swallowed, so nothing is stored and the push
                // manager is not notified.
                if ((newValue as String).isNotEmpty()) {
                    try {
                        userPreferencesStorage.setRegion(newValue.toInt())
                        pushManager.onRegionChanged()
                        // Re-runs init so the summary shows the newly stored region.
                        initTestRegionPreference()
                    } catch (e: NumberFormatException) {}
                }
            }
            getString(R.string.entrypoint_key) -> {
                // Stored as entered, including an empty string, and then the summary is refreshed.
                userPreferencesStorage.setEntryPoint(newValue as String)
                initTestEntryPointPreference()
            }
            getString(R.string.comments_disabled_preference_key) -> {
                // Storage is updated before the event is emitted, so a subscriber that reads
                // storage in response sees the new value.
                userPreferencesStorage.setCommentsDisabled(newValue as Boolean)
                eventBus.emit(CommentsDisabledEvent(newValue))
            }
            getString(R.string.push_switcher_preference_key) -> pushManager.setPushEnabled(newValue as Boolean)
            getString(R.string.comments_sort_preference_key) -> userPreferencesStorage.setCommentSort(newValue as String)
        }
    }

    /**
     * Inverse of createStartScreenFrom. The returned strings are looked up in the start-screen
     * list by findIndexOfValue.
     */
    private fun createStartScreenValueFrom(startScreen: StartScreen) = when(startScreen) {
        StartScreen.DIGEST -> DIGEST_VALUE
        StartScreen.WEATHER -> WEATHER_VALUE
        StartScreen.PROFILE -> PROFILE_VALUE
    }

    /**
     * Unknown strings fall back to DIGEST, the same screen as the "digest" value.
     */
    private fun createStartScreenFrom(startScreenValue: String) = when(startScreenValue) {
        WEATHER_VALUE -> StartScreen.WEATHER
        PROFILE_VALUE -> StartScreen.PROFILE
        DIGEST_VALUE -> StartScreen.DIGEST
        else -> StartScreen.DIGEST
    }

    companion object {
        fun create(): ProfileFragment {
            return ProfileFragment()
        }

        /**
         * These strings must equal the start-screen list's entry values, or the stored screen will
         * not be preselected and index 0 is used instead.
         */
        const val DIGEST_VALUE = "digest"
        const val PROFILE_VALUE = "profile"
        const val WEATHER_VALUE = "weather"
    }
}
