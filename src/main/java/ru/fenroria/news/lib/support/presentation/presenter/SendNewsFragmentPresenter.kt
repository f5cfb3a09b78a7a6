/*
 * Drives a send-news screen. On first attach it restores the SEND_NEWS form from storage, fills an
 * empty contact with the profile e-mail, and passes the form to the view through initForm.
 * saveForm keeps edits both in memory and in storage. sendNews turns the form into a request and
 * reports onPosted or onFailed to the view. The sending flag makes calls that arrive while a
 * request is pending return without sending, and each subscription is added to the presenter's
 * composite.
 */
package ru.fenroria.news.lib.support.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.support.presentation.view.SupportFragmentView
import unnamed.AnalyticsBroadcaster
import io.reactivex.functions.Consumer
import unnamed.FeedbackFormData
import unnamed.FormStorage
import unnamed.FormType
import unnamed.NewsSentEvent
import unnamed.ProfileFacade
import ru.terrakok.cicerone.Router
import unnamed.SendNewsInteractor
import unnamed.SendNewsRequest
import unnamed.UserProfile

@InjectViewState
class SendNewsFragmentPresenter(private val router: Router,
                                private val formStorage: FormStorage,
                                private val sendNewsInteractor: SendNewsInteractor,
                                private val profileFacade: ProfileFacade) : BasePresenter<SupportFragmentView>() {

    private var form: FeedbackFormData? = null
    /**
     * This flag is set before a request and cleared in both the success and the error consumer.
     * While it is true, sendNews ignores calls.
     */
    private var sending = false

    fun onBackPressed(): Boolean {
        router.exit()
        return true
    }

    fun sendNews(data: FeedbackFormData, objectType: Int?, objectId: Long?, point: Long?) {
        if (sending) {
            return
        }
        sending = true
        // The subject joins surname and name with one space, so surname "S" and name "N" give "S
        // N".
        val subject = "${data.surname} ${data.name}"
        val request = SendNewsRequest(subject, data.contact, data.message, objectType, objectId, point, data.galleryPaths)
        addToComposite(sendNewsInteractor.send(request)
                .subscribe(Consumer<Boolean> { result ->
                    sending = false
                    // A false result is handled like an error: the view gets onFailed and no
                    // analytics event is reported.
                    if (result) {
                        viewState.onPosted()
                        AnalyticsBroadcaster.reportEvent(NewsSentEvent())
                    } else {
                        viewState.onFailed()
                    }
                }, Consumer<Throwable> {
                    sending = false
                    viewState.onFailed()
                }))
    }

    fun saveForm(formData: FeedbackFormData) {
        this.form = formData
        formStorage.saveForm(FormType.SEND_NEWS, formData)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        this.form = formStorage.getForm(FormType.SEND_NEWS)
        addToComposite(profileFacade.loadUserProfile(false)
                .subscribe(Consumer<UserProfile> { profile ->
                    if (!profile.isEmpty()) {
                        // The profile e-mail only fills an empty contact, so a contact the user
                        // already saved is kept.
                        if (form!!.contact.isEmpty()) {
                            form!!.contact = profile.email
                        }
                    }
                    viewState.initForm(form!!)
                }, Consumer<Throwable> {
                    // The form still reaches the view when the profile fails to load, so initForm
                    // runs in either case.
                    viewState.initForm(form!!)
                })
        )
    }
}
