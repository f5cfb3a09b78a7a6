/*
 * Wraps VideoViewFragment as the activity's whole content. newIntent puts the address under
 * EXTRA_URL, and onCreate copies that extra, unchanged, into the fragment's arguments under the
 * same key.
 */
package ru.fenroria.news.lib.news.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import ru.fenroria.news.lib.news.presentation.ui.fragment.VideoViewFragment

/**
 * Plays a video file in the VideoView of a VideoViewFragment, full screen over the app.
 */
class VideoViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the player itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, VideoViewFragment().apply {
                    // A missing extra is passed on as null rather than replaced with a default.
                    arguments = bundleOf(EXTRA_URL to intent.getStringExtra(EXTRA_URL))
                })
                .commit()
        }
    }

    companion object {
        /** The key VideoViewFragment reads its video's address from. */
        private const val EXTRA_URL = "extra_url"

        /**
         * The only builder that sets the address; an intent made without it leaves the fragment's
         * url argument null.
         */
        fun newIntent(context: Context, url: String): Intent =
            Intent(context, VideoViewActivity::class.java).putExtra(EXTRA_URL, url)
    }
}
