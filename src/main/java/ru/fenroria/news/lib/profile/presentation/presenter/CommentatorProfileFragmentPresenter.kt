package ru.fenroria.news.lib.profile.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.profile.presentation.view.UserProfileFragmentView
import unnamed.CommentListParams as CommentRouteArgs
import unnamed.CommentRoutes
import unnamed.CommentsRepository
import io.reactivex.disposables.Disposable
import unnamed.AuthFacade
import unnamed.NewsLinkUtils
import unnamed.PreferencesFacade
import unnamed.ProfileFacade
import unnamed.ProfileRoutes
import unnamed.RecordIdPair
import unnamed.RecordLink
import unnamed.LinkLoader as ResolveNewsLinkInteractor
import ru.terrakok.cicerone.Router
import io.reactivex.Single
import unnamed.UserProfile

@InjectViewState
class CommentatorProfileFragmentPresenter(private val commentatorId: Long, private val router: Router?, private val profileFacade: ProfileFacade, private val authFacade: AuthFacade, private val resolveNewsLinkInteractor: ResolveNewsLinkInteractor, private val commentsFacade: CommentsRepository, private val preferencesFacade: PreferencesFacade) : BasePresenter<UserProfileFragmentView>() {

	private var removeAnswersDisposable: Disposable? = null
	private var newCommentsDisposable: Disposable? = null
	private var answersDisposable: Disposable? = null

	private fun loadProfileByAuth(force: Boolean) {
		profileFacade.loadUserProfile(force)
			.subscribe(
				{ profile: UserProfile ->
					viewState.showLoading(false)
					viewState.showUser(profile)
				},
				{ e: Throwable ->
					e.printStackTrace()
					viewState.showLoading(false)
					viewState.showError(e)
				}
			)
			.also { addToComposite(it) }
	}

	private fun loadProfile() {
		profileFacade.getUserProfileById(this.commentatorId)
			.subscribe(
				{ profile: UserProfile ->
					viewState.showLoading(false)
					viewState.showUser(profile)
				},
				{ e: Throwable ->
					viewState.showLoading(false)
					viewState.showError(e)
				}
			)
			.also { addToComposite(it) }
	}

	private fun openAnswer(newsId: Long, commentId: Long, answerIndex: Int) {
		router?.navigateTo(
			ProfileRoutes.commentsScreen(
				CommentRouteArgs(newsId, commentId, answerIndex)
			)
		)
	}

	fun subscribeToCommentUpdates(commentsFacade: CommentsRepository) {
		newCommentsDisposable?.dispose()
		commentsFacade.getUnreadCountSingle().subscribe({ },
			{ })
		commentsFacade.getUnreadCountPublisher()
			.subscribe(viewState::showCount,
				Throwable::printStackTrace
			)
			.also { newCommentsDisposable = it }
		answersDisposable =
			commentsFacade.getNewAnswers(preferencesFacade.regionId(), preferencesFacade.externalId())
				.subscribe({ },
					{ })
	}

	fun onBackPressed(): Boolean {
		router?.exit()
		return true
	}

	fun loadContent(force: Boolean) {
		viewState.showLoading(true)
		if (this.commentatorId == 0L) {
			loadProfileByAuth(force)
		} else {
			loadProfile()
		}
	}

	fun openNewsLink(commentId: Long, newsUrl: String, answerIndex: Int) {
		val newsUrlRaw = newsUrl.substring(0, newsUrl.lastIndex - 9)
		val newsId = NewsLinkUtils.getNewsId(newsUrl)
		if (NewsLinkUtils.isResolvable(newsUrlRaw)) {
			resolveNewsLinkInteractor.observeLink(newsUrlRaw)
				.subscribe(
					{
						if (it is RecordIdPair) {
							openAnswer(newsId, commentId, it.otherId?.toInt() ?: 0)
						}
					},
					{ }
				)
				.also { addToComposite(it) }
		} else {
			openAnswer(newsId, commentId, answerIndex)
		}
	}

	fun openCommentUrl(commentId: Long?, comment: String) {
		val split = comment.split("/")
		if ("e1".contains("fontanka")) {
			router?.navigateTo(CommentRoutes.commentScreen(commentId ?: 0L, split[4].toLong()))
		} else {
			val parsedId = split[split.size - 4].toLong()
			router?.navigateTo(
				CommentRoutes.commentScreen(
					commentId ?: 0L,
					parsedId
				)
			)
		}
	}

	fun openAnswerLink(commentId: Long, newsId: Long, newsUrl: String, answerIndex: Int) {
		resolveNewsLinkInteractor.observeLink(newsUrl)
			.subscribe(
				{
					if (it is RecordIdPair) {
						if (it.recordId.length > 0) {
							router?.navigateTo(
								ProfileRoutes.commentsScreen(
									CommentRouteArgs(newsId, commentId, it.otherId?.toInt() ?: answerIndex)
								)
							)
						}
					}
					if (it is RecordLink) {
						router?.navigateTo(
							ProfileRoutes.commentsScreen(
								CommentRouteArgs(newsId, commentId, answerIndex)
							)
						)
					}
				},
				{ }
			)
			.also { addToComposite(it) }
	}

	fun openProfileRoutes(): Boolean {
		router?.navigateTo(ProfileRoutes.settingsScreen())
		return true
	}

	fun reload() {
		loadContent(true)
	}

	fun checkAuth(): Boolean {
		authFacade.checkAuth()
			.flatMap { if (it) profileFacade.clearUserProfile() else Single.just(it) }
			.subscribe(
				{ router?.exit() },
				{ })
			.also { addToComposite(it) }
		return true
	}

	fun removeAnswers(answersToRemove: List<Long>) {
		loadContent(true)
		if (answersToRemove.isNotEmpty()) {
			commentsFacade.reloadComments()
			removeAnswersDisposable =
				commentsFacade.getNewAnswers(
					preferencesFacade.regionId(),
					preferencesFacade.externalId()
				)
					.subscribe({ },
						{ })
		}
	}

	override fun onDestroy() {
		newCommentsDisposable?.dispose()
		super.onDestroy()
		answersDisposable?.dispose()
		removeAnswersDisposable?.dispose()
	}

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()
		loadContent(true)
	}
}
