package ru.fenroria.news

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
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
import org.robolectric.annotation.GraphicsMode
import ru.fenroria.news.navigation.presentation.ui.activity.BottomBarNavigationActivity
import unnamed.LocalNewsServer
import unnamed.topFragment

/**
 * Not a test (surefire leaves it out by its name): the README's start command. It starts the server
 * stand-in on a free local port, points the app at it, starts the app's launcher activity with the
 * intent of -Dlink (a VIEW link), -Dpush ("newsId" or "newsId,type") or -Dwidget ("newsId" or
 * "city=NAME"), then carries out the steps of -Dsteps, separated by ";": `tap:TEXT` or `tap:@id`,
 * `type:@id=TEXT` (an edit text, or a text input layout's), `back`,
 * `tab:news|weather|video|exchange|profile`, `menu:TITLE` (the shown toolbar's action or overflow
 * item). After the start and after each step it prints the screen, with each shown toolbar's
 * actions, and saves it as target/screen-N.png.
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
        val activity = Robolectric.buildActivity(BottomBarNavigationActivity::class.java, intent).setup().get()
        settle()
        show(activity, 0, "start")
        System.getProperty("steps", "").split(';').filter { it.isNotBlank() }.forEachIndexed { index, step ->
            perform(activity, step.trim())
            settle()
            show(activity, index + 1, step.trim())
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

    private fun perform(activity: FragmentActivity, step: String) {
        val root = activity.window.decorView
        val argument = step.substringAfter(':')
        when (step.substringBefore(':')) {
            "tap" -> find(root, argument)?.performClick() ?: println("no view $argument")
            "type" -> find(root, argument.substringBefore('=')).let { it as? EditText ?: (it as? TextInputLayout)?.editText }?.setText(argument.substringAfter('='))
            "back" -> activity.onBackPressed()
            "tab" -> activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.menu.let { menu ->
                val titles = mapOf("news" to R.string.tab_news, "weather" to R.string.tab_weather, "video" to R.string.tab_video,
                    "exchange" to R.string.tab_exchange, "profile" to R.string.tab_profile)
                (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title == activity.getString(titles.getValue(argument)) }
                    ?.let { activity.findViewById<View>(it.itemId)!!.performClick() }
            }
            "menu" -> toolbars(root).firstNotNullOfOrNull { toolbar -> actions(toolbar).firstOrNull { it.title == argument }?.let { toolbar to it } }
                ?.let { (toolbar, item) -> toolbar.menu.performIdentifierAction(item.itemId, 0) } ?: println("no menu item $argument")
            else -> println("unknown step $step")
        }
    }

    /** The shown view with the id name, for `@name`, or the shown text view with that text. */
    private fun find(view: View, target: String): View? {
        if (!view.isShown) return null
        if (target.startsWith("@")) {
            if (view.id != View.NO_ID && runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == target.drop(1)) return view
        } else if (view is TextView && view.text.toString() == target) {
            return generateSequence(view as View) { it.parent as? View }.firstOrNull { it.isClickable } ?: view
        }
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), target) } }
    }

    private fun show(activity: FragmentActivity, index: Int, step: String) {
        println("== $index: $step")
        println("activity: ${activity.javaClass.simpleName}, fragment: ${topFragment(activity)?.javaClass?.simpleName}")
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { println("started: $it") }
        val root = activity.window.decorView
        toolbars(root).forEach { toolbar -> println("toolbar: ${actions(toolbar).joinToString { it.title.toString() }}") }
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen-$index.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun toolbars(view: View): List<Toolbar> = when {
        !view.isShown -> emptyList()
        view is Toolbar -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { toolbars(view.getChildAt(it)) }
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
