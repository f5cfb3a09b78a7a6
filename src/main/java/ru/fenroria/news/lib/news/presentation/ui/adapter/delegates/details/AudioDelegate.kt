/*
 * Shows an audio entry in a delegate-based list and wires its controls to a shared
 * AudioController, keyed by the audio URL. Binding fills the text and cover image, registers the
 * holder as the controller's listener for that URL, and sends button taps and finished seek drags
 * back to the controller. The controller then drives the holder through onProgress, which enables
 * and moves the seek bar and shows the remaining time, and through updateButton, which swaps the
 * play icon. When the view is recycled, onRecycled detaches by the last bound URL.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ru.fenroria.news.lib.news.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import unnamed.AudioController
import unnamed.AudioImage
import unnamed.AudioItem
import unnamed.ButtonIcon
import unnamed.ImageSpec
import unnamed.Recyclable
import unnamed.resizeSuffixUrl
import unnamed.inflate
import unnamed.isTablet
import java.util.concurrent.TimeUnit

class AudioDelegate(
        private val audioController: AudioController,
        private val glide: RequestManager) : AdapterDelegate<List<Any>>() {

    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = AudioViewHolder(parent.inflate(R.layout.details_audio_item))

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is AudioItem

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as AudioViewHolder).bind(items[position] as AudioItem)
    }

    /**
     * Inner, so it can reach the delegate's audioController for toggles, seeks, attach and detach.
     */
    inner class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), AudioController.Listener, Recyclable {
        /**
         * Kept only so onRecycled knows which URL to detach.
         */
        private var audioItem: AudioItem? = null

        private var description: TextView? = itemView.findViewById(R.id.description)
        private var author: TextView? = itemView.findViewById(R.id.author)
        private var duration: TextView? = itemView.findViewById(R.id.duration)
        private var audioButton: ImageView? = itemView.findViewById(R.id.audioButton)
        private var audioPhoto: ImageView? = itemView.findViewById(R.id.audioPhoto)
        private var seekBar: SeekBar? = itemView.findViewById(R.id.seekBar)

        private fun bindAudioPhoto(audioItem: AudioItem, image: AudioImage?) {
            // This tests the item's own image, not the image parameter; bind passes
            // audioItem.image(), so the two agree and the !! below holds.
            if (audioItem.image() != null) {
                // Target width comes from the layout params and falls back to 0 when they are
                // absent.
                val width = audioPhoto?.layoutParams?.width ?: 0

                val url = resizeSuffixUrl(ImageSpec(image!!.url(), image.width(), image.height(), width))
                loadImage(url)
            } else {
                // With no image, a placeholder icon sized for the device is shown: the 48 variant
                // on tablets, the 24 variant otherwise.
                if (itemView.context.isTablet()) {
                    audioPhoto?.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_audio_player_none_48))
                } else {
                    audioPhoto?.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_audio_player_none_24))
                }
            }
        }

        private fun initSeekBar(audioItem: AudioItem) {
            // The bar stays disabled until the first onProgress call supplies a total, so it
            // cannot be dragged before the length is known.
            seekBar?.isEnabled = false
            seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Only the end of a drag is sent, as one seek to the final progress, which
                    // uses the millisecond units that onProgress sets as max.
                    audioController.seek(audioItem.audioUrl(), seekBar.progress)
                }
            })
        }

        private fun loadImage(url: String) {
            // Animation and transformation are off, so the cover is drawn as decoded, and Glide
            // picks the disk cache strategy.
            val options = RequestOptions()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontTransform()

            audioPhoto?.let {
                glide.load(Uri.parse(url))
                        .apply(options)
                        .into(it)
            }
        }

        fun bind(audioItem: AudioItem) {
            this.audioItem = audioItem
            bindAudioPhoto(audioItem, audioItem.image())
            description?.text = audioItem.description()
            author?.text = audioItem.author()
            duration?.run {
                // Until progress arrives the field shows the zero-hours string, or empty text if
                // the lookup yields null.
                val hours = duration?.context?.resources?.getString(R.string.zero_hours) ?: ""
                text = hours
            }
            // A tap only toggles playback for this URL; the icon changes later, through
            // updateButton.
            audioButton?.setOnClickListener {
                audioController.toggle(audioItem.audioUrl())
            }
            initSeekBar(audioItem)
            // Attach runs last, after the views and listeners are set, and registers this holder
            // for callbacks on this URL.
            audioController.attach(audioItem.audioUrl(), this)
        }

        override fun onRecycled() {
            // If nothing was bound yet, detach receives an empty string.
            val url = audioItem?.audioUrl() ?: ""
            audioController.detach(url)
        }

        override fun onProgress(position: Int, total: Int) {
            seekBar?.isEnabled = true
            seekBar?.max = total
            seekBar?.progress = position

            // Remaining playback time
            val duration = total.toLong() - position
            val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
            // Example: total 200000 and position 65000 leave 135000 ms, which gives 2 minutes and
            // 135 - 120 = 15 seconds; 5 seconds would be padded to 05.
            val seconds = (TimeUnit.MILLISECONDS.toSeconds(duration)
                    - minutes * 60)
            this@AudioViewHolder.duration?.text = itemView.context.getString(R.string.audio_duration, minutes, String.format("%02d", seconds))
        }

        override fun updateButton(state: ButtonIcon) {
            // The icon resource comes from the ButtonIcon state the controller reports.
            audioButton?.setImageDrawable(ContextCompat.getDrawable(itemView.context, state.iconRes()))
        }
    }

}
