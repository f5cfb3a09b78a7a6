/*
 * Wires the comments feature into the Dagger graph. Retrofit builds the API service, which feeds
 * the CommentRepositoryImpl provider. The singleton CommentRepositoryImpl2 combines that provider
 * with Realm-backed storage, the network manager, the socket service and preferences. Each
 * interactor takes the "io" and "main" schedulers plus that shared CommentsRepository2. The
 * CommentsRepositoryImpl facade gathers five of the interactors, and the view, loader and player
 * are built on top of it. Bindings without @Singleton yield a new instance on each injection.
 */
package unnamed

import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import ru.fenroria.news.lib.core.websocket.CommentSocketService
import unnamed.CommentsContract as CommentsLoaderBase
import unnamed.CommentsController as OnlineState
import unnamed.CommentsProvider as Tree
import unnamed.CommentVoter as VoteForCommentInteractor
import unnamed.GetCommentsInteractor as CommentsUseCase

@Module
class CommentsModule {

    /**
     * The base URL is fixed here; the call adapter, converter and HTTP client come from elsewhere
     * in the graph, so their setup also shapes every call this service makes.
     */
    @Provides
    fun provideCommentsApi(
        callAdapterFactory: CallAdapter.Factory,
        converterFactory: Converter.Factory,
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
     * Scoped as a singleton, so every interactor below shares one repository and any state it
     * keeps.
     */
    @Provides
    @Singleton
    fun provideCommentsRepository(
        commentsProvider: Tree,
        commentsStorage: OnlineState,
        networkManager: NetworkManager,
        commentSocketService: CommentSocketService,
        preferences: AppPreferences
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
     * Unscoped, so each injection builds a new CommentRepositoryImpl; within this module its only
     * consumer is the singleton repository, which receives one instance.
     */
    @Provides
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
     * Unscoped, so each consumer gets its own facade. The view and the loader below therefore hold
     * different CommentsRepositoryImpl instances, although those sit over the same singleton
     * CommentsRepository2.
     */
    @Provides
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
     * The loader argument comes from provideCommentsLoader, which wraps a separately built facade
     * in a CommentsPresenter.
     */
    @Provides
    fun provideCommentsPresenter(
        commentsFacade: CommentsRepository,
        commentsLoader: CommentsLoaderBase,
        preferencesFacade: PreferencesFacade
    ): CommentsView {
        return CommentsViewImpl(commentsFacade, commentsLoader, preferencesFacade)
    }


    @Provides
    fun provideCommentsLoader(commentsFacade: CommentsRepository): CommentsLoaderBase {
        return CommentsPresenter(commentsFacade)
    }

    /**
     * Singleton, so the repository and each cache cleaner share one storage instance.
     */
    @Provides
    @Singleton
    fun provideCommentsStorage(realmWrapper: RealmWrapper): OnlineState {
        return RealmCommentsStorage(realmWrapper)
    }

    /**
     * Unscoped: the storage built once above and each cache cleaner receive different
     * CommentsRealmProvider instances.
     */
    @Provides
    fun provideRealmWrapper(): RealmWrapper {
        return CommentsRealmProvider()
    }

    @Provides
    fun provideCommentsHelper(
        realmWrapper: RealmWrapper,
        commentsStorage: OnlineState
    ): CacheCleaner {
        return CommentsCacheCleaner(realmWrapper, commentsStorage)
    }

    /**
     * Interactors here follow one pattern: work runs on the "io" scheduler, results are delivered
     * on "main", and everything reads and writes through the shared CommentsRepository2.
     */
    @Provides
    fun provideComplainReasonsInteractor(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        repository: CommentsRepository2
    ): CommentsInteractor {
        return CommentsInteractor(jobScheduler, uiScheduler, repository)
    }

    @Provides
    fun provideUserCommentsInteractor(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        repository: CommentsRepository2
    ): CommentsInteractor2 {
        return CommentsInteractor2(jobScheduler, uiScheduler, repository)
    }

    /**
     * Internal, and it also needs the auth and profile facades on top of the usual schedulers and
     * repository.
     */
    @Provides
    internal fun provideProfileCommentsInteractor(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        repository: CommentsRepository2,
        authFacade: AuthFacade,
        profileFacade: ProfileFacade
    ): CommentsLoader {
        return CommentsLoader(jobScheduler, uiScheduler, repository, authFacade, profileFacade)
    }

    @Provides
    fun provideLikesInteractor(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        repository: CommentsRepository2
    ): CommentsLoader2 {
        return CommentsLoader2(jobScheduler, uiScheduler, repository)
    }

    @Provides
    fun provideCommentsUseCase(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        repository: CommentsRepository2
    ): CommentsUseCase {
        return CommentsUseCase(jobScheduler, uiScheduler, repository)
    }

    @Provides
    fun provideVoteInteractor(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        repository: CommentsRepository2
    ): VoteForCommentInteractor {
        return VoteForCommentInteractor(jobScheduler, uiScheduler, repository)
    }

    @Provides
    fun provideAnswerInteractor(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        repository: CommentsRepository2
    ): StoreCommentForAnswerInteractor {
        return StoreCommentForAnswerInteractor(jobScheduler, uiScheduler, repository)
    }

    @Provides
    fun provideEditCommentInteractor(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        repository: CommentsRepository2
    ): EditCommentInteractor {
        return EditCommentInteractor(jobScheduler, uiScheduler, repository)
    }

    @Provides
    fun provideReportInteractor(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        repository: CommentsRepository2
    ): AnswerInteractor {
        return AnswerInteractor(jobScheduler, uiScheduler, repository)
    }

    /**
     * The only interactor here that also receives AppPreferences.
     */
    @Provides
    fun provideSendAnswerInteractor(
        @Named("io") jobScheduler: Scheduler,
        @Named("main") uiScheduler: Scheduler,
        repository: CommentsRepository2,
        preferences: AppPreferences
    ): SendAnswerInteractor {
        return SendAnswerInteractor(jobScheduler, uiScheduler, repository, preferences)
    }

    /**
     * Built from the comments facade, so it reaches comments only through the facade's
     * interactors.
     */
    @Provides
    fun provideRatingInteractor(commentsFacade: CommentsRepository): Player {
        return PlayerImpl(commentsFacade)
    }
}
