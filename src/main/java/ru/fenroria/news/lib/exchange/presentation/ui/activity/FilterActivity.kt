/*
 * Hosts the filter screen in a single container layout. It applies window insets to that container
 * and puts a FilterFragment in it, reusing the fragment the manager already holds there if there
 * is one. Pressing back plays a slide-to-bottom exit animation.
 */
package ru.fenroria.news.lib.exchange.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ru.fenroria.news.lib.exchange.R
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.FilterFragment
import unnamed.DrawableUtils

class FilterActivity : AppCompatActivity() {

    private var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        DrawableUtils.setupWindowInsets(this, this, findViewById<View>(R.id.fragment_container), window)
        initFragment()
    }

    private fun initFragment() {
        // After recreation the manager may still hold the earlier fragment, and that one is
        // reused; otherwise a new FilterFragment is created. Either instance is committed with
        // replace and kept in the field.
        fragment = (supportFragmentManager.findFragmentById(R.id.fragment_container)
            ?: FilterFragment.createFragment())
            .also { fragment(it) }
    }

    private fun fragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so the custom animation applies to this activity's finish: 0 gives no
        // enter animation, and the exit slides down.
        overridePendingTransition(0, R.anim.slide_to_bottom)
    }

    companion object {
        /** Создание Intent для [FilterActivity]. */
        fun createIntent(context: Context): Intent {
            return Intent(context, FilterActivity::class.java)
        }
    }
}
