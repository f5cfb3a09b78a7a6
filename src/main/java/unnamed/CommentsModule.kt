package unnamed

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import ru.fenroria.news.lib.core.websocket.CommentSocketService

/**
 * Builds the comments graph: API service, repositories, interactors, presenter and storage.
 */
class CommentsModule {

    /**
     * Call adapter and converter factories are added in this order, and Retrofit asks each in
     * order.
     */
    fun provideCommentsApi(
        callAdapterFactory: s56,
        converterFactory: tf3,
        okHttpClient: OkHttpClient
    ): CommentsApiService =
        Retrofit.Builder()
            .addCallAdapterFactory(callAdapterFactory)
            .baseUrl("https://news.example")
            .addConverterFactory(converterFactory)
            .client(okHttpClient)
            .build()
            .create(CommentsApiService::class.java)

    /**
     * Sits on top of the provider, storage, network state, socket and preferences; the interactors
     * below all use it.
     */
    fun provideCommentsRepository(
        commentsProvider: Tree,
        commentsStorage: OnlineState,
        networkManager: NetworkManager,
        commentSocketService: CommentSocketService,
        preferences: PreferencesFacade
    ): CommentsRepository2 {
        return CommentRepositoryImpl2(
            commentsProvider,
            commentsStorage,
            networkManager,
            commentSocketService,
            preferences
        )
    }

    /**
     * Network-backed provider that resolves requests and attaches tokens through the facades
     * passed in.
     */
    fun provideCommentsProvider(
        commentsApiService: CommentsApiService,
        requestFacade: ResultResolver,
        tokenAccessFacade: TokenAccessFacade,
        networkManager: NetworkManager
    ): Tree {
        return CommentRepositoryImpl(
            commentsApiService,
            requestFacade,
            tokenAccessFacade,
            networkManager
        )
    }

    /**
     * Groups the five interactors into one facade used by the presenter, loader and rating
     * provider.
     */
    fun provideCommentsFacade(
        commentsInteractor: CommentsUseCase,
        getUserCommentsInteractor: CommentsInteractor2,
        voteForCommentInteractor: VoteForCommentInteractor,
        storeCommentForAnswerInteractor: StoreCommentForAnswerInteractor,
        complainReasonsInteractor: CommentsInteractor
    ): CommentsRepository {
        return CommentsRepositoryImpl(
            commentsInteractor,
            getUserCommentsInteractor,
            voteForCommentInteractor,
            storeCommentForAnswerInteractor,
            complainReasonsInteractor
        )
    }

    /**
     * The facade is used twice: directly and through the loader.
     */
    fun provideCommentsPresenter(
        commentsFacade: CommentsRepository,
        commentsLoader: CommentsLoaderBase,
        preferencesFacade: PreferencesFacade
    ): CommentsView {
        return CommentsViewImpl(commentsFacade, commentsLoader, preferencesFacade)
    }


    /**
     * The loader is a CommentsPresenter around the same facade type as the presenter.
     */
    fun provideCommentsLoader(commentsFacade: CommentsRepository): CommentsLoaderBase {
        return CommentsPresenter(commentsFacade)
    }

    fun provideCommentsStorage(realmWrapper: RealmWrapper): OnlineState {
        return RealmCommentsStorage(realmWrapper)
    }

    /**
     * Storage and cache cleaner both take a RealmWrapper; each call here builds a new one.
     */
    fun provideRealmWrapper(): RealmWrapper {
        return CommentsRealmProvider()
    }

    /**
     * Cleans cache through both the raw wrapper and the storage layered on it.
     */
    fun provideCommentsHelper(
        realmWrapper: RealmWrapper,
        commentsStorage: OnlineState
    ): CacheCleaner {
        return CommentsCacheCleaner(realmWrapper, commentsStorage)
    }

    /**
     * Every interactor gets a job and a UI scheduler of the same type; swapping the arguments
     * changes which thread does the work and which gets results.
     */
    fun provideComplainReasonsInteractor(
        jobScheduler: fa6,
        uiScheduler: fa6,
        repository: CommentsRepository2
    ): CommentsInteractor {
        return CommentsInteractor(jobScheduler, uiScheduler, repository)
    }

    fun provideUserCommentsInteractor(
        jobScheduler: fa6,
        uiScheduler: fa6,
        repository: CommentsRepository2
    ): CommentsInteractor2 {
        return CommentsInteractor2(jobScheduler, uiScheduler, repository)
    }

    /**
     * Also needs auth and profile facades, unlike the other interactors.
     */
    fun provideProfileCommentsInteractor(
        jobScheduler: fa6,
        uiScheduler: fa6,
        repository: CommentsRepository2,
        authFacade: AuthFacade,
        profileFacade: ProfileFacade
    ): CommentsLoader {
        return CommentsLoader(jobScheduler, uiScheduler, repository, authFacade, profileFacade)
    }

    fun provideLikesInteractor(
        jobScheduler: fa6,
        uiScheduler: fa6,
        repository: CommentsRepository2
    ): CommentsLoader2 {
        return CommentsLoader2(jobScheduler, uiScheduler, repository)
    }

    fun provideCommentsUseCase(
        jobScheduler: fa6,
        uiScheduler: fa6,
        repository: CommentsRepository2
    ): CommentsUseCase {
        return CommentsUseCase(jobScheduler, uiScheduler, repository)
    }

    fun provideVoteInteractor(
        jobScheduler: fa6,
        uiScheduler: fa6,
        repository: CommentsRepository2
    ): VoteForCommentInteractor {
        return VoteForCommentInteractor(jobScheduler, uiScheduler, repository)
    }

    fun provideAnswerInteractor(
        jobScheduler: fa6,
        uiScheduler: fa6,
        repository: CommentsRepository2
    ): StoreCommentForAnswerInteractor {
        return StoreCommentForAnswerInteractor(jobScheduler, uiScheduler, repository)
    }

    fun provideEditCommentInteractor(
        jobScheduler: fa6,
        uiScheduler: fa6,
        repository: CommentsRepository2
    ): EditCommentInteractor {
        return EditCommentInteractor(jobScheduler, uiScheduler, repository)
    }

    fun provideReportInteractor(
        jobScheduler: fa6,
        uiScheduler: fa6,
        repository: CommentsRepository2
    ): AnswerInteractor {
        return AnswerInteractor(jobScheduler, uiScheduler, repository)
    }

    fun provideRatingInteractor(commentsFacade: CommentsRepository): Player {
        return PlayerImpl(commentsFacade)
    }
}
