/*
 * Shows a YouTube player for a video id taken from the arguments. The player view observes this
 * fragment's view lifecycle, and a second observer pauses or resumes the player as that lifecycle
 * pauses or resumes. When the player is ready, it is stored, loads or cues the video from zero
 * seconds, and reports a Clip/Start event.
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

class VideoYouTubeFragment : Fragment() {
    companion object {
        const val VIDEO_ID = "VideoYouTubeActivity.id"

        /**
         * The id is kept in arguments, so it survives fragment recreation.
         */
        fun newInstance(id: String) = VideoYouTubeFragment().apply { arguments = Bundle().also { it.putString(VIDEO_ID, id) } }
    }

    lateinit var youTubePlayerView: YouTubePlayerView
    /**
     * Remains null until onReady, so pause and resume events before then do nothing.
     */
    private var player: YouTubePlayer? = null
    var videoId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing id leaves an empty string, which is still passed to the player.
        videoId = arguments?.getString(VIDEO_ID) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.youtube_view_activity, container, false)

        youTubePlayerView = view.findViewById(R.id.youtube_player_view)
        // The player view follows this fragment's view lifecycle once it is added as an observer.
        viewLifecycleOwner.lifecycle.addObserver(youTubePlayerView)
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // Events other than ON_PAUSE and ON_RESUME are ignored.
                if (event == Lifecycle.Event.ON_PAUSE) {
                    player?.pause()
                } else if (event == Lifecycle.Event.ON_RESUME) {
                    player?.play()
                }
            }

        })

        youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {

                player = youTubePlayer

                // The library helper plays at once if the given lifecycle is resumed and only cues
                // otherwise; the fragment's own lifecycle is passed here, not the view lifecycle.
                youTubePlayer.loadOrCueVideo(
                        lifecycle,
                        videoId,
                        0F
                )
                // Reported each time the player becomes ready, not when playback actually starts.
                AnalyticsBroadcaster.reportEvent(VideoQueryParams("Clip", "Start"))
            }
        })
        return view
    }
}
