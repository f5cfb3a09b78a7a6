/*
 * Application class that builds the app's dependency graph and starts its services. Each feature
 * component is a lazy property built from a Dagger component that reads appComponent and the other
 * lazies it needs, so the first access to one component can build a chain of others. onCreate runs
 * most setup only in the main process, but AppMetrica is activated in every process. The provide
 * overrides hand these components, the config container, the database handler, the push manager
 * and the weather ad provider to CoreApp code.
 */
package ru.fenroria.news

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.onesignal.OneSignal
import io.reactivex.plugins.RxJavaPlugins
import com.yandex.mobile.ads.common.MobileAds
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.realm.Realm
import java.util.concurrent.TimeUnit
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.ads.AdProvider
import unnamed.AccountComponent
import unnamed.AdsConfig
import unnamed.AnalyticsBroadcaster
import unnamed.AppAdsConfig
import unnamed.AppConfigContainer
import unnamed.AuthComponent
import unnamed.AnalyticsTracker
import unnamed.CommentsComponent
import unnamed.CommentsScreen
import unnamed.CommonComponent
import unnamed.ComponentHolder
import unnamed.DbBatchManager
import unnamed.Config
import unnamed.ConfigContainer
import unnamed.DaggerAccountDiComponent
import unnamed.DaggerAuthDiComponent
import unnamed.DaggerCommentsDiComponent
import unnamed.DaggerCommonDiComponent
import unnamed.DaggerComponentHolderDiComponent
import unnamed.DaggerDetailDiComponent
import unnamed.DaggerMainDiComponent
import unnamed.DaggerNewsDiComponent
import unnamed.DaggerPushDiComponent
import unnamed.DetailComponent
import unnamed.HttpClientHolder
import unnamed.LiveInternetCounter
import unnamed.InjectionComponent
import unnamed.NavigationController
import unnamed.NavigationControllerImpl
import unnamed.NavigatorFactory
import unnamed.NewsComponent2
import unnamed.PushComponent
import unnamed.PushManager
import unnamed.NotificationOpenedHandler
import unnamed.SessionControl

class NuevoApp : CoreApp(), ImageLoaderFactory, NavigatorFactory.Provider {

    /**
     * Nearly every other component reads this one, so it is built on the first access to any of
     * them.
     */
    private val commonComponent by lazy {
        val component = DaggerCommonDiComponent.builder()
            .coreComponent(appComponent)
            .build()
        CommonComponent.FACTORY.create(component)
    }

    private val authComponent by lazy {
        val component = DaggerAuthDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(commonComponent)
            .build()
        // providePushManager forces pushComponent, so the push graph is built before the auth
        // graph is finished.
        AuthComponent.createComponent(component, providePushManager())
    }

    private val commentsComponent by lazy {
        val component = DaggerCommentsDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(commonComponent)
            .authComponent(authComponent)
            .build()
        CommentsComponent.create(component)
    }

    private val componentHolder by lazy {
        val component = DaggerComponentHolderDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(commonComponent)
            .build()
        ComponentHolder.create(component)
    }

    private val pushComponent: PushComponent by lazy {
        val component = DaggerPushDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(commonComponent)
            .build()
        PushComponent.FACTORY.create(component)
    }

    override fun newImageLoader(): ImageLoader =
        ImageLoader
            .Builder(this)
            .okHttpClient { HttpClientHolder.instance.client().newBuilder().build() }
            .build()

    /**
     * First access builds mainComponent, authComponent and commentsComponent if they do not exist
     * yet. None of them reads detailComponent back, so no lazy waits on itself.
     */
    private val detailComponent by lazy {
        val component = DaggerDetailDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(commonComponent)
            .mainComponent(mainComponent)
            .authComponent(authComponent)
            .commentsComponent(commentsComponent)
            .build()
        DetailComponent.FACTORY.create(component)
    }

    private val accountComponent by lazy {
        val component = DaggerAccountDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(commonComponent)
            .authComponent(authComponent)
            .build()
        AccountComponent.FACTORY.create(component)
    }

    private val newsComponent by lazy {
        val component = DaggerNewsDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(commonComponent)
            .authComponent(authComponent)
            .commentsComponent(commentsComponent)
            .build()
        NewsComponent2.create(component, this)
    }

    private val mainComponent by lazy {
        val component = DaggerMainDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(commonComponent)
            .build()
        InjectionComponent.create(component, this)
    }

    private val appHelper by lazy {
        AppAdsConfig(this)
    }

    private val coreConfig: ConfigContainer by lazy {
        AppConfigContainer()
    }

    /**
     * Assigned only in initDbHandler, which runs only in the main process. In any other process,
     * provideDbHandler throws UninitializedPropertyAccessException.
     */
    private lateinit var dbHandler: SessionControl
    /**
     * Assigned by initWeatherAds, either from the MobileAds initialisation callback or on demand
     * in provideWeatherAdsStorage.
     */
    private lateinit var weatherAdsStorage: AdProvider

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    override fun provideAuthComponent(): CommentsScreen = authComponent

    override fun provideCommentsComponent(): CommentsScreen = commentsComponent

    override fun provideCommonComponent(): CommentsScreen = commonComponent

    override fun provideComponentHolder(): CommentsScreen = componentHolder

    override fun provideAdsConfig(): AdsConfig  = appHelper

    override fun appName(): String = applicationContext.getString(R.string.app_name)

    override fun versionCode(): Int = 3260879

    override fun provideConfigContainer(): ConfigContainer = coreConfig

    override fun provideDbHandler(): SessionControl = dbHandler

    override fun providePushManager(): PushManager = pushComponent.pushManager()

    /**
     * The same string is passed to AnalyticsTracker in initAnalyticsVersion, so change both
     * together.
     */
    override fun versionName(): String = "3.26.8"

    override fun provideWeatherAdsStorage(): AdProvider {
        // Lets callers get a provider before the MobileAds callback has run. If that callback runs
        // later, initWeatherAds assigns and preloads a fresh provider that replaces this one.
        if (!::weatherAdsStorage.isInitialized) {
            initWeatherAds()
        }
        return weatherAdsStorage
    }

    override fun appKey(): String = coreConfig.appKey()

    override fun provideNewsComponent(): CommentsScreen = newsComponent

    override fun provideDetailComponent(): CommentsScreen = detailComponent

    override fun provideAccountComponent(): CommentsScreen = accountComponent

    override fun provideMainComponent(): CommentsScreen = mainComponent

    fun providePushComponent(): CommentsScreen = pushComponent

    /**
     * Each call returns a new NavigationControllerImpl, and nothing is cached.
     */
    override fun newsNavigator(): NavigationController = NavigationControllerImpl()

    /**
     * Set by the bottom bar activity for its screens.
     */
    private var appFlag = false

    fun setAppFlag(state: Boolean) {
        appFlag = state
    }

    /**
     * When the news.server system property is set, it overrides the built-in base URL.
     */
    override fun getBaseUrl(): String = System.getProperty("news.server") ?: "https://newsapi.portal.example"

    override fun onCreate() {
        super.onCreate()
        if (isMainProcess) {
            // Order matters here. initOneSignal builds the push and common graphs through
            // providePushManager, and initDbHandler then builds most other components, so later
            // steps reuse them.
            initOneSignal()
            // FirebaseApp must be initialised before initRemoteConfig calls
            // FirebaseRemoteConfig.getInstance.
            initFirebase()
            initDbHandler()
            AnalyticsBroadcaster.init(this)
            initRemoteConfig()
            // Errors reaching the global handler are ignored
            RxJavaPlugins.setErrorHandler { }


            initCoreRegistration()
            // The MobileAds callback calls initWeatherAds, which reads the ads config from the
            // lazy appHelper.
            initMobileAds()
            initAnalyticsVersion()
            initStartupTasks()
        }
        // Sits outside the isMainProcess check, so AppMetrica is activated in every process of the
        // app, including ones where the other services are skipped.
        initAppMetrica()
    }

    /**
     * The main process is the one named after the package. Any exception counts as the main
     * process, including the NullPointerException thrown when runningAppProcesses is null, so
     * setup runs rather than being skipped.
     */
    private val isMainProcess: Boolean
        get() = try {
            packageName == getCurrentProcessName()
        } catch (e: Exception) {
            true
        }

    /**
     * Scans the running processes for this pid. If none matches it returns null, which
     * isMainProcess treats as not the main process.
     */
    fun getCurrentProcessName(): String? {
        val pid = Process.myPid()
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager

        for (processInfo in activityManager.runningAppProcesses!!) {
            if (processInfo.pid == pid) {
                return processInfo.processName
            }
        }
        return null
    }

    private fun initMobileAds() {
        MobileAds.initialize(this) { initWeatherAds() }
    }

    private fun initAppMetrica() {
        // The API key comes from coreConfig, and withLogs turns on AppMetrica logging in every
        // build.
        val configBuilder = AppMetricaConfig.newConfigBuilder(coreConfig.appMetricaApiKey())
            .withLogs()

        val config = configBuilder.build()
        AppMetrica.activate(applicationContext, config)
        // Takes the Application itself rather than a plain context, so it can track activity
        // lifecycles.
        AppMetrica.enableActivityAutoTracking(this)
    }

    private fun initCoreRegistration() {
        // Passes the controller's own current value back through update, so whatever update
        // applies runs once at startup.
        appComponent.getAppThemeController().let { it.update(it.current()) }
    }

    private fun initFirebase() {
        FirebaseApp.initializeApp(this)
    }

    private fun initDbHandler() {
        // Realm.init comes before the list below, because reading those properties builds the
        // components and their handlers.
        Realm.init(applicationContext)
        // Combines seven handlers. Building this list also forces authComponent,
        // commentsComponent, commonComponent, newsComponent, detailComponent, mainComponent and
        // componentHolder to be built.
        dbHandler = DbBatchManager(
            listOf(
                authComponent.dbHandler(),
                commentsComponent.dbHandler(),
                commonComponent.dbHandler(),
                newsComponent.getCacheCleaner(),
                detailComponent.dbHandler(),
                mainComponent.dbHandler(),
                componentHolder.screenComponent
            )
        )
        if (dbHandler.isRunning()) {
            dbHandler.start()
            dbHandler.stop()
        }
    }
    private fun initRemoteConfig() {
        val firebaseDefaults = DefaultsXmlParser.getDefaultsFromXml(this, R.xml.remote_config_defaults)
        val remotePermissionsDefaults =
            DefaultsXmlParser.getDefaultsFromXml(this, R.xml.remote_config_permissions_defaults)
        // Kotlin map plus lets the right operand win, so a key defined in both XML files takes its
        // value from remote_config_permissions_defaults.
        val defaultParamMap = firebaseDefaults + remotePermissionsDefaults

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings: FirebaseRemoteConfigSettings.Builder = FirebaseRemoteConfigSettings.Builder()
        // In debug mode every fetch goes to the server. Otherwise fetched values are reused for
        // TimeUnit.HOURS.toSeconds(6) = 21,600 seconds.
        if (commonComponent.appSettings().isDebugMode) {
            configSettings.setMinimumFetchIntervalInSeconds(0L)
        } else {
            configSettings.setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(6))
        }
        // Neither async call is awaited before fetchAndActivate. The empty completion listener
        // ignores the result, so a failed fetch leaves the cached or default values active.
        remoteConfig.setConfigSettingsAsync(configSettings.build())
        remoteConfig.setDefaultsAsync(defaultParamMap)
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { }
    }

    private fun initStartupTasks() {
        LiveInternetCounter.loadConfigAndSend()
    }

    private fun initAnalyticsVersion() {
        // The package id and version here repeat applicationId() and versionName(), so keep all
        // three in step.
        AnalyticsTracker.init(this, "ru.fenroria.news.e1", "3.26.8",
            Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL)
    }

    override fun applicationId():String = "ru.fenroria.news.e1"

    private fun initOneSignal() {
        OneSignal.initWithContext(this)
        OneSignal.setAppId(coreConfig.oneSignalAppId())
        OneSignal.setNotificationOpenedHandler(
            NotificationOpenedHandler(
                applicationContext,
                applicationId()
            )
        )
        // Builds pushComponent on first use. initialize runs only after OneSignal has its app id
        // and its open handler.
        providePushManager().initialize()
        // Stops OneSignal from sharing the device location.
        OneSignal.setLocationShared(false)
    }

    private fun initWeatherAds() {
        // applicationContext of an Application is the application itself, so the cast reaches this
        // class's provideAdsConfig, which is backed by appHelper.
        val config: Config = (applicationContext as CoreApp).provideAdsConfig().weatherConfig()
        // Each call creates a new AdProvider that replaces any earlier one before preloading for
        // the configured block id.
        weatherAdsStorage = AdProvider(applicationContext)
        weatherAdsStorage.preload(config.blockId(), 1)
    }
}
