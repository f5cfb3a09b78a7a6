/*
 * Plays one video from the "extra_url" argument in a VideoView, and hides the action bar and
 * bottom navigation while the fragment is started. A progress bar shows until the player is
 * prepared. A player error swaps the progress bar for an error view, whose button reloads the same
 * path. Back exits through the router. The inner media controller shows and hides the action bar
 * together with the playback controls.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.VideoView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

import javax.inject.Inject

import ru.fenroria.news.lib.news.R

import unnamed.BackHandler
import unnamed.BaseViewFragment
import unnamed.BottomNavigationController
import unnamed.ComponentHolder3
import unnamed.DefaultSetup
import unnamed.ViewUtils

class VideoViewFragment : BaseViewFragment(), BackHandler {

    @Inject
    lateinit var router: DefaultSetup

    @Inject
    lateinit var bottomNavigationController: BottomNavigationController

    private val actionBar: ActionBar?
        get() {
            // The host must be an AppCompatActivity, or this cast fails.
            return (activity as AppCompatActivity).supportActionBar
        }

    override val layoutRes: Int = R.layout.fragment_video_view

    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.let { ComponentHolder3.component(it).injectVideoView(this) }

        super.onCreate(savedInstanceState)
        actionBar?.hide()
    }


    /**
     * Visibility is switched again at each start and stop: setVisible(false) on start,
     * setVisible(true) on stop.
     */
    override fun onStart() {
        super.onStart()
        bottomNavigationController.setVisible(false)
        actionBar?.hide()
    }

    override fun onStop() {
        super.onStop()
        bottomNavigationController.setVisible(true)
        actionBar?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mediaController = MyMediaController(requireContext())
        val videoView = view.findViewById<VideoView>(R.id.videoView)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        val errorStateView = view.findViewById<LinearLayout>(R.id.errorStateView)
        val errorButton = view.findViewById<Button>(R.id.errorButton)

        mediaController.setAnchorView(videoView)
        videoView.setMediaController(mediaController)
        // A missing argument gives an empty path.
        videoView.setVideoPath(arguments?.getString("extra_url") ?: "")
        videoView.setZOrderOnTop(true)
        videoView.setKeepScreenOn(true)
        // Playback starts as soon as the player is prepared, and the spinner goes away at the same
        // time.
        videoView.setOnPreparedListener { mp ->

            progressBar.visibility = View.GONE
            videoView.start()
        }

        videoView.setOnErrorListener { mp, what, extra ->
            ViewUtils.setVisible(errorStateView, true)
            ViewUtils.setVisible(progressBar, false)
            // Returning true marks the error as handled, so the completion listener is not called.
            true
        }

        if (videoView.isPlaying) {
            progressBar.visibility = View.GONE
        }

        errorButton.setOnClickListener {
            ViewUtils.setVisible(errorStateView, false)
            // Setting the path again reopens the video, and on success it reaches the prepared
            // listener and plays.
            videoView.setVideoPath(arguments?.getString("extra_url") ?: "")
        }


    }

    override fun onBackPressed(): Boolean {
        // Returns true so the back press counts as consumed after leaving through the router.
        router.exit()
        return true
    }

    companion object {}

    inner class MyMediaController(context: Context) : MediaController(context) {

        override fun hide() {
            super.hide()
            // hide can run after the fragment has detached, when the actionBar getter's cast would
            // fail, so it is guarded.
            if (activity != null) {
                actionBar?.hide()
            }
        }

        override fun show(timeout: Int) {
            super.show(timeout)
            actionBar?.show()
        }

    }

}
