/*
 * Hosts GalleryFragment in the shared container layout and postpones the enter transition, which
 * stays held until the fragment starts it. Neither the intent nor the fragment carries any
 * arguments.
 */
package ru.fenroria.news.lib.news.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.fragment.GalleryFragment

/**
 * An article's photos over the article; the photo tapped in the article comes in with the shared
 * element, and the gallery starts the postponed transition when it has loaded.
 */
class GalleryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        supportPostponeEnterTransition()
        // Skipped on recreation, where the restored fragment is already in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, GalleryFragment.newInstance()).commit()
        }
    }

    companion object LAUNCHER {
        fun createIntent(context: Context): Intent = Intent(context, GalleryActivity::class.java)
    }
}
