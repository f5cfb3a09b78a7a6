/*
 * Plays a YouTube video by ID inside a YouTubePlayerView. The factory stores the ID in arguments
 * and onCreate reads it; onCreateView inflates the layout, registers the player view and a
 * pause/play observer on the view lifecycle, and adds a listener that waits for the player. The
 * player reference arrives only in onReady, so lifecycle pause and resume events that come earlier
 * do nothing. Loading the video and reporting the Clip/Start event both happen in onReady.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import ru.fenroria.news.lib.news.R

import unnamed.AnalyticsBroadcaster
import unnamed.VideoQueryParams

class YouTubeVideoFragment : Fragment() {
    companion object Factory {
        fun newInstance(id: String) =
            YouTubeVideoFragment().also {
                val bundle = Bundle()
                bundle.putString("VideoYouTubeActivity.id", id)
                it.arguments = bundle
            }
    }

    private var youTubePlayer: YouTubePlayer? = null
    var videoId = ""
        /**
         * Only this fragment assigns the ID; other code may read it.
         */
        private set
    lateinit var youTubePlayerView: YouTubePlayerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves an empty ID.
        videoId = arguments?.getString("VideoYouTubeActivity.id") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.youtube_view_activity, container, false).also {
            youTubePlayerView = it.findViewById(R.id.youtube_player_view)
            // Registered on the view lifecycle, not the fragment lifecycle, so the player view
            // follows the view being created and destroyed.
            viewLifecycleOwner.lifecycle.addObserver(youTubePlayerView)
            viewLifecycleOwner.lifecycle.addObserver(
                object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        // Pauses and resumes playback together with the view lifecycle, once
                        // onReady has stored the player.
                        if (event == Lifecycle.Event.ON_PAUSE) {
                            youTubePlayer?.pause()
                        } else if (event == Lifecycle.Event.ON_RESUME) {
                            youTubePlayer?.play()
                        }
                    }
                }
            )
            youTubePlayerView.addYouTubePlayerListener(
                object : AbstractYouTubePlayerListener() {
                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        this@YouTubeVideoFragment.youTubePlayer = youTubePlayer
                        // Uses the fragment lifecycle to choose between loading and cueing,
                        // starting at 0 seconds.
                        youTubePlayer.loadOrCueVideo(this@YouTubeVideoFragment.lifecycle, videoId, 0f)
                        AnalyticsBroadcaster.reportEvent(
                            VideoQueryParams(
                                "Clip",
                                "Start"
                            )
                        )
                    }
                }
            )
        }
    }
}
