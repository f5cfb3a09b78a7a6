/*
 * Hosts DigestVideoFragment in the shared container layout. Unlike the photo screen, it starts its
 * enter transition at once, and its intent carries no extras.
 */
package ru.fenroria.news.lib.news.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestVideoFragment

/**
 * The videos of the day over the digest; a video's link goes back to the digest as the result.
 */
class DigestVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        // A restored activity keeps the fragment the manager brings back rather than creating a
        // new one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, DigestVideoFragment.create()).commit()
        }
    }

    companion object LAUNCHER {
        fun createIntent(context: Context): Intent = Intent(context, DigestVideoActivity::class.java)
    }
}
