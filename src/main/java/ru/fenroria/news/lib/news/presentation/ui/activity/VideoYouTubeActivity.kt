/*
 * Wraps VideoYouTubeFragment as the whole content, carrying the id from newIntent to the fragment
 * under the fragment's own VIDEO_ID key.
 */
package ru.fenroria.news.lib.news.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.fenroria.news.lib.news.presentation.ui.fragment.VideoYouTubeFragment

/**
 * Plays a YouTube video by its id in a VideoYouTubeFragment, full screen over the app.
 */
class VideoYouTubeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the player itself.
        if (savedInstanceState == null) {
            // A missing id becomes an empty string, so the fragment is always created even when
            // the intent carries no id.
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, VideoYouTubeFragment.newInstance(intent.getStringExtra(VideoYouTubeFragment.VIDEO_ID) ?: ""))
                .commit()
        }
    }

    companion object {
        /**
         * Uses the fragment's key, so the activity and the fragment agree on where the id lives.
         */
        fun newIntent(context: Context, id: String): Intent =
            Intent(context, VideoYouTubeActivity::class.java).putExtra(VideoYouTubeFragment.VIDEO_ID, id)
    }
}
