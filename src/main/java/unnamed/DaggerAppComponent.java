/*
 * Wires the app's shared services together, in the style of a Dagger-generated component: a
 * builder collects three modules and hands them to a private implementation of AppComponent. The
 * implementation wraps each module factory in DoubleCheck.provider and keeps the results in
 * fields. Providers that feed others are passed in as constructor arguments, such as preferences
 * feeding the web socket config, session holder and theme controller. Most getters read a stored
 * provider, but a few call a factory's create on every call and so never touch the provider
 * fields. Construction runs two initialization passes in a fixed order, because later providers
 * read fields assigned by earlier ones.
 */
package unnamed;

import android.content.SharedPreferences;

import ru.fenroria.news.lib.core.websocket.CommentSocketService;
import ru.fenroria.news.lib.core.websocket.ConfigWebSocket;
import ru.fenroria.news.lib.core.websocket.HotNewsSocketService;

public final class DaggerAppComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the modules before the component is built; each setter stores its argument through
   * Preconditions2.checkNotNull and returns the builder, so calls can be chained in any order.
   */
  public static final class Builder {
    private PresenterModule presenterModule;

    private AppModule appModule;

    private NetworkClientFactory activityModule;

    private Builder() {
    }

    public Builder setPresenterModule(PresenterModule presenterModule) {
      this.presenterModule = Preconditions2.checkNotNull(presenterModule);
      return this;
    }

    public Builder setAppModule(AppModule appModule) {
      this.appModule = Preconditions2.checkNotNull(appModule);
      return this;
    }

    public Builder setActivityModule(NetworkClientFactory activityModule) {
      this.activityModule = Preconditions2.checkNotNull(activityModule);
      return this;
    }

    /**
     * The app module and activity module are required and are checked with
     * Preconditions2.checkBuilderRequirement; the presenter module is optional and defaults to a
     * new PresenterModule when no setter call supplied one.
     */
    public AppComponent build() {
      Preconditions2.checkBuilderRequirement(appModule, AppModule.class);
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      Preconditions2.checkBuilderRequirement(activityModule, NetworkClientFactory.class);
      return new AppComponentImpl(appModule, presenterModule, activityModule);
    }
  }

  /**
   * All provider fields are assigned once, inside the constructor, and the getters only read them
   * afterwards.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    private Provider<NetworkManager> networkManager;

    private Provider<ConfigWebSocket> configWebSocket;

    private Provider<HttpClient> httpClient;

    private Provider<ConfigContainer> configContainer;

    private Provider<SharedPreferences> preferences;

    private Provider<WebSocketFactory> hotNewsSocketFactory;

    private Provider<WebSocketFactory> commentSocketFactory;

    private Provider<WebSocketClient> hotNewsSocketClient;

    private Provider<WebSocketClient> commentSocketClient;

    private Provider<EventBus> eventBus;

    private Provider<HotNewsSocketService> hotNewsSocketService;

    private Provider<ContainerRegistry> containerRegistry;

    private Provider<BottomNavigationController> bottomNavigationController;

    private Provider<Scheduler> firstPresenter;

    private Provider<Scheduler> secondPresenter;

    private Provider<Scheduler> thirdPresenter;

    private Provider<SessionHolder> sessionHolder;

    private Provider<SessionController> sessionController;

    private Provider<AppThemeController> appThemeController;

    private Provider<ActivityHandler> activityHandler;

    private Provider<CommentSocketService> commentSocketService;

    private Provider<ScreenController> screenController;

    private Provider<AppReviewStorage> appReviewStorage;

    private Provider<RateStorage> rateStorage;

    private Provider<AppRateController> appRateController;

    private Provider<AppReviewController> appReviewController;

    private Provider<TransferListener> transferListener;

    /**
     * Both modules are kept because several getters call factories directly with them on every
     * call, instead of through a stored provider.
     */
    private final NetworkClientFactory activityModule;

    private final AppModule appModule;

    /**
     * Order matters here: each provider passed as an argument must already be assigned, or the
     * factory would receive null. For example, configWebSocket needs preferences and
     * configContainer, which are set on the lines above it.
     */
    private void initializeFirst(AppModule appModule, PresenterModule presenterModule,
        NetworkClientFactory activityModule) {
      this.networkManager = DoubleCheck.provider(NetworkManagerFactory.create(appModule));
      this.preferences = DoubleCheck.provider(PreferencesFactory.create(appModule));
      this.configContainer = DoubleCheck.provider(ConfigContainerFactory.create(appModule));
      this.configWebSocket = DoubleCheck.provider(ConfigWebSocketFactory.create(appModule, preferences, configContainer));
      this.hotNewsSocketFactory = DoubleCheck.provider(HotNewsSocketFactoryProvider.create(appModule, configWebSocket));
      this.httpClient = DoubleCheck.provider(HttpClientProvider.create(appModule));
      // The hot news client takes three earlier providers: its socket factory, the shared
      // httpClient and configWebSocket; the service on the next line then wraps this client.
      this.hotNewsSocketClient = DoubleCheck.provider(HotNewsSocketClientProvider.create(appModule, hotNewsSocketFactory, httpClient, configWebSocket));
      this.hotNewsSocketService = DoubleCheck.provider(HotNewsSocketServiceProvider.create(appModule, hotNewsSocketClient));
      // The comment socket chain mirrors the hot news chain above, reusing the same
      // configWebSocket and httpClient providers.
      this.commentSocketFactory = DoubleCheck.provider(CommentSocketFactoryProvider.create(appModule, configWebSocket));
      this.commentSocketClient = DoubleCheck.provider(CommentSocketClientProvider.create(appModule, commentSocketFactory, httpClient, configWebSocket));
      this.commentSocketService = DoubleCheck.provider(CommentSocketServiceProvider.create(appModule, commentSocketClient));
      this.eventBus = DoubleCheck.provider(EventBusProvider.create(appModule));
      this.containerRegistry = DoubleCheck.provider(ContainerRegistryProvider.create(appModule));
      this.bottomNavigationController = DoubleCheck.provider(BottomNavigationControllerProvider.create(appModule));
      this.firstPresenter = DoubleCheck.provider(FirstPresenterProvider.create(presenterModule));
      this.secondPresenter = DoubleCheck.provider(SecondPresenterProvider.create(presenterModule));
      this.thirdPresenter = DoubleCheck.provider(ThirdPresenterProvider.create(presenterModule));
      // Session state is built from preferences and then wrapped by sessionController, which
      // appRateController below also depends on.
      this.sessionHolder = DoubleCheck.provider(SessionHolderProvider.create(appModule, preferences));
      this.sessionController = DoubleCheck.provider(SessionControllerProvider.create(appModule, sessionHolder));
      this.appReviewStorage = DoubleCheck.provider(AppReviewStorageProvider.create(appModule, preferences));
      // screenController depends on appReviewStorage, so the storage must be assigned first;
      // appReviewController later takes screenController.
      this.screenController = DoubleCheck.provider(ScreenControllerProvider.create(appModule, appReviewStorage));
      this.rateStorage = DoubleCheck.provider(RateStorageProvider.create(appModule));
      this.appRateController = DoubleCheck.provider(AppRateControllerProvider.create(appModule, rateStorage, sessionController));
      this.appReviewController = DoubleCheck.provider(AppReviewControllerProvider.create(appModule, screenController));
      this.transferListener = DoubleCheck.provider(TransferListenerProvider.create(appModule));
    }

    /**
     * Runs after initializeFirst because both controllers here take the preferences provider
     * assigned there.
     */
    private void initializeSecond(AppModule appModule, PresenterModule presenterModule,
        NetworkClientFactory activityModule) {
      this.appThemeController = DoubleCheck.provider(AppThemeControllerProvider.create(appModule, preferences));
      this.activityHandler = DoubleCheck.provider(ActivityHandlerProvider.create(appModule, preferences));
    }

    /**
     * Calls the factory directly on every call instead of reading a stored provider; the router
     * and navigator getters below work the same way.
     */
    @Override
    public BottomNavigationService getBottomNavigationService() {
      return BottomNavigationServiceFactory.create(appModule);
    }

    @Override
    public NetworkManager getRepository() {
      return networkManager.get();
    }

    @Override
    public ConfigContainer getConfigContainer() {
      return configContainer.get();
    }

    @Override
    public SharedPreferences getPreferences() {
      return preferences.get();
    }

    @Override
    public HotNewsSocketService getHotNewsSocketService() {
      return hotNewsSocketService.get();
    }

    @Override
    public CommentSocketService getCommentSocketService() {
      return commentSocketService.get();
    }

    @Override
    public EventBus getEventBus() {
      return eventBus.get();
    }

    @Override
    public WebSocketFactory getScopedContext() {
      // Builds the result on each call from the activity module, passing it both directly and
      // through two factories created from it.
      return WebSocketFactoryCreator.create(activityModule, NetworkClientProvider.create(activityModule), NetworkParamsProvider.create(activityModule));
    }

    @Override
    public Router getRouter() {
      return RouterFactory.create(appModule);
    }

    @Override
    public ContainerRegistry getContainerRegistry() {
      return containerRegistry.get();
    }

    @Override
    public BottomNavigationController getBottomNavigationController() {
      return bottomNavigationController.get();
    }

    @Override
    public Navigator getNavigator() {
      return NavigatorFactory.create(appModule);
    }

    @Override
    public SessionController getSessionController() {
      return sessionController.get();
    }

    /**
     * Both scheduler getters read providers set up from the presenter module, which is the default
     * PresenterModule when the builder received none.
     */
    @Override
    public Scheduler getFirstPresenter() {
      return firstPresenter.get();
    }

    @Override
    public Scheduler getSecondPresenter() {
      return secondPresenter.get();
    }

    @Override
    public AppThemeController getAppThemeController() {
      return appThemeController.get();
    }

    @Override
    public ActivityHandler getActivityHandler() {
      return activityHandler.get();
    }

    @Override
    public AppReviewController getAppReviewController() {
      return appReviewController.get();
    }

    @Override
    public AppRateController getAppRateController() {
      return appRateController.get();
    }

    @Override
    public TransferListener getTransferListener() {
      return transferListener.get();
    }

    /**
     * Modules are stored before the two initialization passes, in that order, since the second
     * pass reads providers set by the first.
     */
    private AppComponentImpl(AppModule appModule, PresenterModule presenterModule,
        NetworkClientFactory activityModule) {
      this.activityModule = activityModule;
      this.appModule = appModule;
      initializeFirst(appModule, presenterModule, activityModule);
      initializeSecond(appModule, presenterModule, activityModule);
    }
  }
}
