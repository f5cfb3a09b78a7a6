/*
 * Drives the notifications screen through a loader callback. loadNotifications hands the loader an
 * object that maps both onProgressChanged and showLoading to the same view loading call. reload
 * and refresh are forwarded to the loader unchanged. Each delivered list is copied into a new
 * mutable list before it reaches the view.
 */
package ru.fenroria.news.lib.profile.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.profile.presentation.view.NotificationsFragmentView
import unnamed.DefaultSetup
import io.reactivex.disposables.Disposable
import unnamed.Notification
import unnamed.NotificationsMapperView

@InjectViewState
class NotificationsFragmentPresenter(
    private val router: DefaultSetup,
    private val notificationsLoader: NotificationsMapperView
) : BasePresenter<NotificationsFragmentView>() {

    private var loadingSubscription: Disposable? = null

    fun onBackPressed(): Boolean {
        router.exit()
        return true
    }


    fun loadNotifications(){
        notificationsLoader.load(object: NotificationsMapperView.Callback{
            override fun onProgressChanged(inProgress: Boolean) {
                viewState.showLoading(inProgress)
            }

            override fun onNotificationsLoaded(notifications: List<Notification>) {
                showNotifications(notifications)
            }

            override fun showLoading(isLoading: Boolean) {
                viewState.showLoading(isLoading)
            }
        })
    }

    fun reloadNotifications(){
        notificationsLoader.reload()
    }

    fun refreshNotifications(){
        notificationsLoader.refresh()
    }

    /**
     * Copies the incoming list, so the view holds its own mutable list and not the instance the
     * loader passed in.
     */
    private fun showNotifications(notifications: List<Notification>){
        val notificationList = mutableListOf<Notification>()
        notificationList.addAll(notifications)

        viewState.showNotifications(notificationList)
    }

    /**
     * Cancels the loader together with the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        notificationsLoader.cancel()
        loadingSubscription?.dispose()
    }

}
