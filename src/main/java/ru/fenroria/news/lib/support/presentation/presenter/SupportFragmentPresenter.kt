/*
 * Drives a support feedback screen. On first attach it restores the SUPPORT form from storage,
 * fills an empty contact with the profile e-mail, and then calls initForm. saveForm keeps edits
 * both in memory and in storage. sendFeedback uses a regex to decide whether the contact is a
 * phone number, builds the request to match, and reports onPosted or onFailed. Calls made while a
 * request is pending are dropped by the sending flag, and subscriptions go into the presenter's
 * composite.
 */
package ru.fenroria.news.lib.support.presentation.presenter

import java.util.regex.Pattern
import moxy.InjectViewState
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.support.presentation.view.SupportFragmentView
import unnamed.AnalyticsBroadcaster
import io.reactivex.functions.Consumer
import unnamed.FeedbackRequest
import unnamed.FeedbackScreenConfig as FeedbackSentEvent
import unnamed.FeedbackFormData
import unnamed.FormStorage
import unnamed.FormType
import unnamed.ProfileFacade
import ru.terrakok.cicerone.Router
import unnamed.SupportFeedbackSender as SendFeedbackInteractor
import unnamed.UserProfile

@InjectViewState
class SupportFragmentPresenter(private val router: Router,
                               private val formStorage: FormStorage,
                               private val sendFeedbackInteractor: SendFeedbackInteractor,
                               private val profileFacade: ProfileFacade) : BasePresenter<SupportFragmentView>() {

    private var form: FeedbackFormData? = null
    private var sending = false
    /**
     * matches() must cover the whole contact: an optional "+" and digits, then optional digits in
     * parentheses, each of these followed by dashes, spaces or dots, then a run that starts and
     * ends with a digit. For example, "+7 (495) 123-45-67" matches. A contact containing "@" or
     * letters never matches. The last group needs at least three characters, so "12" does not
     * match.
     */
    private val phonePattern = Pattern.compile("(\\+[0-9]+[\\- \\.]*)?"
            + "(\\([0-9]+\\)[\\- \\.]*)?"
            + "([0-9][0-9\\- \\.]+[0-9])")

    fun onBackPressed(): Boolean {
        router.exit()
        return true
    }

    fun sendFeedback(data: FeedbackFormData) {
        if (sending) {
            return
        }
        sending = true
        // The contact field holds either a phone number or an e-mail address
        val feedback = if (phonePattern.matcher(data.contact).matches()) {
            // A contact that matches the phone pattern is passed as the second argument with an
            // empty third one. Any other contact goes third, with an empty second argument.
            FeedbackRequest(data.name, data.contact, "", data.message)
        } else {
            FeedbackRequest(data.name, "", data.contact, data.message)
        }
        addToComposite(sendFeedbackInteractor.sendFeedback(feedback)
                .subscribe(Consumer<Boolean> { result ->
                    sending = false
                    // A false result gets the same onFailed as an error, and the analytics event
                    // is only reported on success.
                    if (result) {
                        viewState.onPosted()
                        AnalyticsBroadcaster.reportEvent(FeedbackSentEvent())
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
        formStorage.saveForm(FormType.SUPPORT, formData)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        this.form = formStorage.getForm(FormType.SUPPORT)
        addToComposite(profileFacade.loadUserProfile(false)
                .subscribe(Consumer<UserProfile> { profile ->
                    if (!profile.isEmpty()) {
                        // An existing contact is never overwritten. Only an empty one takes the
                        // profile e-mail.
                        if (form!!.contact.isEmpty()) {
                            form!!.contact = profile.email
                        }
                    }
                    viewState.initForm(form!!)
                }, Consumer<Throwable> {
                    // initForm is also called when the profile load fails, so the view gets the
                    // stored form either way.
                    viewState.initForm(form!!)
                })
        )
    }
}
