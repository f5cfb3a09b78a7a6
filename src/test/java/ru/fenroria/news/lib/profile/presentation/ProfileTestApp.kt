/*
 * Extends the shared test application with the graphs the profile screens need. The main and
 * detail components are built lazily from the core, common, auth and comments components and
 * handed out through the overrides. open builds a plain activity with a material theme and the
 * profile preference style, attaches a navigator for the profile container to it and routes to the
 * given screen. That lets tests reach any profile route without the app's own activity. The push
 * manager is a replaceable field so tests can watch push calls.
 */
package ru.fenroria.news.lib.profile.presentation

import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.androidx.AppNavigator
import unnamed.CommentsScreen
import unnamed.DaggerDetailDiComponent
import unnamed.DaggerMainDiComponent
import unnamed.DetailComponent
import unnamed.InjectionComponent
import unnamed.NoPush
import unnamed.PushManager
import unnamed.TestApp

/**
 * The profile tab's host until the app's own application comes in: the core, common, sign-in and
 * profile graphs built as the app builds them, against the server stand-in.
 */
class ProfileTestApp : TestApp() {
    /** The account repository that the graphs share. */
    val authRepository get() = commonComponent.authRepository()
    /** The weather graph, whose widgets the profile's widget settings show. */
    val mainComponent by lazy {
        // Lazy, so nothing is built unless a test asks for it or the detail graph needs it.
        InjectionComponent.create(DaggerMainDiComponent.builder()
            .coreComponent(appComponent).commonComponent(commonComponent).build(), this)
    }
    /**
     * Reads mainComponent, so building this graph builds the main one too.
     */
    private val detailComponent by lazy {
        DetailComponent.FACTORY.create(DaggerDetailDiComponent.builder()
            .coreComponent(appComponent)
            .commonComponent(commonComponent)
            .authComponent(authComponent)
            .mainComponent(mainComponent)
            .commentsComponent(commentsComponent)
            .build())
    }

    /** An activity that shows the profile tab's router's screens, opened at [screen]. */
    fun open(screen: Screen): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme and style are set before setup so the views inflate with them; the preference
        // style is forced over the material theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        controller.get().theme.applyStyle(ru.fenroria.news.lib.profile.R.style.ProfilePreferences, true)
        val activity = controller.setup().get()
        val profile = appComponent.getContainerRegistry().profile()
        // The navigator places screens in the content container, which is where tests look up the
        // shown fragment. A later open replaces the holder's navigator with the new activity's.
        profile.getNavigatorHolder().setNavigator(AppNavigator(activity, android.R.id.content))
        profile.router.navigateTo(screen)
        return activity
    }

    override fun provideDetailComponent(): CommentsScreen = detailComponent
    override fun provideMainComponent(): CommentsScreen = mainComponent
    override fun providePushManager(): PushManager = push
    /**
     * Read on each providePushManager call, so an assignment affects only later calls.
     */
    var push: PushManager = NoPush()

    companion object {
        /** The running test's app. */
        val app get() = RuntimeEnvironment.getApplication() as ProfileTestApp
    }
}
