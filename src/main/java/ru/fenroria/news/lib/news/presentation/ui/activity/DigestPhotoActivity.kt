/*
 * Hosts DigestPhotoFragment in the shared container layout. It postpones the enter transition so
 * the photo can be in place before the animation runs. The launcher builds a bare intent with no
 * extras.
 */
package ru.fenroria.news.lib.news.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestPhotoFragment

/**
 * The photos of the day over the digest; the photo picked on the digest comes in with the shared
 * element, and a photo's link goes back to the digest as the result.
 */
class DigestPhotoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        // The enter transition waits for the picked photo, which the gallery starts when loaded.
        supportPostponeEnterTransition()
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // replacing it here would discard that restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, DigestPhotoFragment.create()).commit()
        }
    }

    companion object LAUNCHER {
        fun createIntent(context: Context): Intent = Intent(context, DigestPhotoActivity::class.java)
    }
}
