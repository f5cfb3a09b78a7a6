package unnamed

import android.content.SharedPreferences

class SupportModule {

    /**
     * The cast widens the inferred return type, so callers see only the PreferencesStorage
     * interface.
     */
    fun providePreferencesStorage(prefs: SharedPreferences) = SharedPreferencesStorage(prefs) as PreferencesStorage

    /**
     * jobScheduler and uiScheduler share the type fa6, so swapping them still compiles; keep them
     * in constructor order.
     */
    fun provideFeedbackPresenter(
        jobScheduler: fa6,
        uiScheduler: fa6,
        supportRepository: FeedbackRepository
    ) = SupportFeedbackSender(jobScheduler, uiScheduler, supportRepository)

    fun provideSupportPresenter(
        jobScheduler: fa6,
        uiScheduler: fa6,
        supportRepository: FeedbackRepository
    ) = SupportPresenter(jobScheduler, uiScheduler, supportRepository)

    fun provideSupportApi(
        callAdapterFactory: s56,
        converterFactory: tf3,
        okHttpClient: ga5
    ): SupportApi {
       return k36.b()
            .a(callAdapterFactory)
            .b(converterFactory)
            .g(okHttpClient)
            .d("http://news.example")
            .e().b(SupportApi::class.java)
    }

    fun provideSupportProvider(
        supportApiService: SupportApi,
        requestFacade: RequestFacade,
        tokenAccessFacade: TokenAccessFacade,
        imageResizer: ImageResizer
    ) = SupportRepository(supportApiService, requestFacade, tokenAccessFacade, imageResizer) as SupportProvider

    /**
     * The constructor takes networkManager first, the reverse of this method's parameter order.
     */
    fun provideSupportRepository(
        supportProvider: SupportProvider,
        networkManager: NetworkManager
    ) = SupportRepositoryImpl(networkManager, supportProvider) as FeedbackRepository
}
