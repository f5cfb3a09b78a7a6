/*
 * Stand-in for Cicerone's activity screen (not served here): a screen that a navigator shows by
 * starting the activity of the intent it creates, only when it shows it.
 */
package ru.terrakok.cicerone.androidx

import android.content.Context
import android.content.Intent
import ru.terrakok.cicerone.Screen

open class ActivityScreen(private val creator: (Context) -> Intent) : Screen {
    fun createIntent(context: Context): Intent = creator(context)

    companion object {
        fun create(creator: (Context) -> Intent): ActivityScreen = ActivityScreen(creator)
    }
}
