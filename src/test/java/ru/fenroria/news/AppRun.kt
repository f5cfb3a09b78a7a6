package ru.fenroria.news

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.time.Duration
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowWindowManagerImpl
import ru.fenroria.news.navigation.presentation.ui.activity.BottomBarNavigationActivity
import unnamed.LocalNewsServer
import unnamed.topFragment

/**
 * Not a test (surefire leaves it out by its name): the README's start command. It starts the server
 * stand-in on a free local port, points the app at it, starts the app's launcher activity with the
 * intent of -Dlink (a VIEW link), -Dpush ("newsId" or "newsId,type") or -Dwidget ("newsId" or
 * "city=NAME"), then carries out the steps of -Dsteps, separated by ";": `tap:TEXT` or `tap:@id`
 * (a finger's tap), `type:@id=TEXT` (an edit text, or a text input layout's), `back` (a back key, to
 * the top window),
 * `tab:news|weather|video|exchange|profile`, `menu:TITLE` (the shown toolbar's action or overflow
 * item), in the app's activity on top: one that the app starts comes on top, one that finishes goes.
 * After the start and after each step it prints the screen, with its dialogs and each shown
 * toolbar's actions, and saves it as target/screen-N.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    companion object {
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    @Test
    fun run() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        System.getProperty("link")?.let { intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it)) }
        System.getProperty("push")?.let {
            intent.putExtra("extra news id", it.substringBefore(',').toLong())
            if (',' in it) intent.putExtra("extra push type", it.substringAfter(','))
        }
        System.getProperty("widget")?.let {
            if (it.startsWith("city=")) intent.putExtra("widget_city", it.removePrefix("city="))
            else intent.putExtra("extra widget news id", it.toLong())
        }
        // The host's browser, which the app hands the forum's links to.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://")),
            ResolveInfo().apply { isDefault = true; activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        // animations go as the clock does, which moves only while a step settles
        ShadowChoreographer.setPaused(true)
        // the activities on screen, the top one last, each with the request code that it was started for
        val activities = mutableListOf<Pair<ActivityController<out Activity>, Int>>(Robolectric.buildActivity(BottomBarNavigationActivity::class.java, intent).setup() to -1)
        (listOf("start") + System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }).forEachIndexed { index, step ->
            if (index > 0) perform(activities.last().first.get(), step)
            settle()
            println("== $index: $step")
            while (follow(activities)) settle()
            show(activities.last().first.get(), index)
        }
    }

    /**
     * Lets the main looper, its delayed work (the clock moves with the wait) and the app's background
     * work finish: until a second passes with nothing to run, or half a minute in all.
     */
    private fun settle() {
        var quiet = 0
        var rounds = 0
        while (quiet < 10 && rounds++ < 300) {
            val looper = shadowOf(Looper.getMainLooper())
            if (looper.isIdle) quiet++ else quiet = 0
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
    }

    /**
     * As Android does: the activity on top that finished goes, and hands its result to the one below
     * if that one started it for a result; an activity of this app that was started comes on top, and
     * the steps go on in it. Whether the activity on top changed.
     */
    private fun follow(activities: MutableList<Pair<ActivityController<out Activity>, Int>>): Boolean {
        val top = activities.last().first.get()
        if (top.isFinishing && activities.size > 1) {
            val (finished, requestCode) = activities.removeAt(activities.lastIndex)
            val below = activities.last().first.apply { finished.pause(); restart() }
            if (requestCode >= 0) shadowOf(below.get()).receiveResult(top.intent, shadowOf(top).resultCode, shadowOf(top).resultIntent)
            below.resume()
            finished.stop().destroy()
            return true
        }
        val started = shadowOf(top).nextStartedActivityForResult ?: return false
        println("started: ${started.intent} ${started.intent.extras ?: ""}")
        val app = top.packageManager.resolveActivity(started.intent, 0)?.activityInfo?.takeIf { it.packageName == top.packageName } ?: return false
        val below = activities.last().first.pause()
        activities += Robolectric.buildActivity(Class.forName(app.name).asSubclass(Activity::class.java), started.intent).setup() to started.requestCode
        below.stop()
        return true
    }

    /** The activity's window and those shown over it since (its dialogs and pop-ups), the top one last. */
    private fun windows(activity: Activity): List<View> = Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views
        .dropWhile { it !== activity.window.decorView }.ifEmpty { listOf(activity.window.decorView) }

    private fun perform(activity: Activity, step: String) {
        val roots = windows(activity)
        val argument = step.substringAfter(':')
        fun find(target: String) = roots.asReversed().firstNotNullOfOrNull { find(it, target) }
        when (step.substringBefore(':')) {
            "tap" -> find(argument)?.let { tap(it) } ?: println("no view $argument")
            "type" -> find(argument.substringBefore('=')).let { it as? EditText ?: (it as? TextInputLayout)?.editText }?.setText(argument.substringAfter('='))
            // a back key's down and up through the top window: a shown pop-up or dialog closes first
            "back" -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { roots.last().dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
            "tab" -> activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.menu.let { menu ->
                val titles = mapOf("news" to R.string.tab_news, "weather" to R.string.tab_weather, "video" to R.string.tab_video,
                    "exchange" to R.string.tab_exchange, "profile" to R.string.tab_profile)
                (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title == activity.getString(titles.getValue(argument)) }
                    ?.let { tap(activity.findViewById(it.itemId)!!) }
            }
            // a swipe up on each shown list: its next screen of rows comes into sight
            "scroll" -> roots.flatMap { lists(it) }.forEach { it.scrollBy(0, it.height) }
            "menu" -> roots.flatMap { toolbars(it) }.firstNotNullOfOrNull { toolbar -> actions(toolbar).firstOrNull { it.title == argument }?.let { toolbar to it } }
                ?.let { (toolbar, item) -> toolbar.menu.performIdentifierAction(item.itemId, 0) } ?: println("no menu item $argument")
            else -> println("unknown step $step")
        }
    }

    /**
     * A finger's tap: a down and an up at the centre of the view's shown part, through its window,
     * the view scrolled into sight first.
     */
    private fun tap(view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        val shown = Rect().also { view.getGlobalVisibleRect(it) }
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, shown.exactCenterX(), shown.exactCenterY(), 0))
        }
    }

    /** The shown view with the id name, for `@name`, or the shown text view with that text. */
    private fun find(view: View, target: String): View? {
        if (!view.isShown) return null
        if (target.startsWith("@")) {
            if (view.id != View.NO_ID && runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == target.drop(1)) return view
        } else if (view is TextView && view.text.toString() == target) {
            return view
        }
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), target) } }
    }

    private fun show(activity: Activity, index: Int) {
        println("activity: ${activity.javaClass.simpleName}, fragment: ${(activity as? FragmentActivity)?.let { topFragment(it) }?.javaClass?.simpleName}")
        val roots = windows(activity)
        roots.flatMap { toolbars(it) }.forEach { toolbar -> println("toolbar: ${actions(toolbar).joinToString { it.title.toString() }}") }
        roots.flatMap { texts(it) }.forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(roots[0].width.coerceAtLeast(1), roots[0].height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        roots.forEach { root ->
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            root.draw(Canvas(bitmap).apply { translate(at[0].toFloat(), at[1].toFloat()) })
        }
        File("target/screen-$index.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun toolbars(view: View): List<Toolbar> = when {
        !view.isShown -> emptyList()
        view is Toolbar -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { toolbars(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun lists(view: View): List<RecyclerView> = when {
        !view.isShown -> emptyList()
        view is RecyclerView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A toolbar's actions as the user sees them: on the bar and in its overflow. */
    private fun actions(toolbar: Toolbar) = toolbar.menu.let { menu -> (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible } }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
